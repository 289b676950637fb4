/*
 * Holds the jsonrpc string and the request id of a response, set only in the constructor, with no
 * getters or setters.
 */
package com.alleno.ccvideolibrary.network.model;

/**
 * 接口返回的 jsonrpc 与 id
 */
public class BaseResult {
    private String jsonrpc;
    private String id;

    public BaseResult(String jsonrpc, String id) {
        this.jsonrpc = jsonrpc;
        this.id = id;
    }
}
