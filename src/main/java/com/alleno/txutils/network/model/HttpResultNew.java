/*
 * Generic envelope around every ApiCall response: code and msg describe the outcome, and data
 * holds the endpoint-specific payload typed by T.
 */
package com.alleno.txutils.network.model;

import java.io.Serializable;

/**
 * 接口返回的统一结构：{"code":0,"msg":"","data":...}
 * code 为 0 表示成功，其它值见 TxException 的错误码。
 */
public class HttpResultNew<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Exposes the msg field, which has no setter.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
