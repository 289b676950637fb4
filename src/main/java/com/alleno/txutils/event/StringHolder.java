/*
 * Plain event object carrying up to five public string fields, all null until set.
 */
package com.alleno.txutils.event;

/**
 * RxBus 事件：携带几个字符串
 */
public class StringHolder {

    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
}
