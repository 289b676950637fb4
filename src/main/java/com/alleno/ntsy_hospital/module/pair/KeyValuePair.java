/*
 * Holds a string key and value fixed at construction. There are no setters, so the no-argument
 * constructor leaves both null.
 */
package com.alleno.ntsy_hospital.module.pair;

/**
 * 描述：key-value对 <br/>
 */
public class KeyValuePair{
    private String key;
    private String value;

    public KeyValuePair(String key,String value){
        this.key = key;
        this.value = value;
    }

    public KeyValuePair() {
    }

    public String getKey() {
        return key;
    }


    public String getValue() {
        return value;
    }
}
