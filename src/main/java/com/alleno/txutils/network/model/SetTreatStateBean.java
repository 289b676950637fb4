/*
 * Wraps the status int from setTreatState; if the field is never set, it reads as 0.
 */
package com.alleno.txutils.network.model;

/**
 * 接诊状态：1 在线接诊，其它为停诊
 */
public class SetTreatStateBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
