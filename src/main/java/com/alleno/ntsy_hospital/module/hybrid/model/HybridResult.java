/*
 * Wraps a payload of any type with a string status code and a message so results can be handed
 * back across the hybrid bridge. Unless a constructor supplies them, code starts as "0" and
 * message as "OK". Setters return the same instance for chaining, and both JSON methods serialize
 * the whole object through JsonUtils.
 */
package com.alleno.ntsy_hospital.module.hybrid.model;

import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.util.JsonUtils;

public class HybridResult<T> {

    private String code = "0";
    private String message = "OK";
    private T data;
    private String dev_message;

    private HybridResult() {
    }

    public HybridResult(T data) {
        this.data = data;
    }

    public HybridResult(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public HybridResult(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public HybridResult(String code, String message, String dev_message, T data) {
        this.code = code;
        this.dev_message = dev_message;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the raw type, so a chained call no longer carries the type parameter of data.
     */
    public HybridResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public HybridResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public T getData() {
        return data;
    }

    public HybridResult setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Goes through a JSON string and back, so the result holds exactly the fields JsonUtils
     * writes.
     */
    public JSONObject toJSONObject() {
        return (JSONObject) JSONObject.parse(JsonUtils.toJson(this));
    }

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }

}
