/*
 * Holds one saved search word with a Long id, which can be null because it is an object; both
 * constructors and all setters are plain field copies.
 */
package com.alleno.ntsy_hospital.module.personal.model;

/**
 * 搜索历史（greenDAO 实体，表 MULTI_SEARCH_INFO）
 */
public class MultiSearchInfo {
    private Long id;
    private String inputWord;

    public MultiSearchInfo() {
    }

    public MultiSearchInfo(Long id, String inputWord) {
        this.id = id;
        this.inputWord = inputWord;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInputWord() {
        return inputWord;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }
}
