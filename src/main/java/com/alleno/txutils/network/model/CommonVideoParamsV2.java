/*
 * Carries one list of string parameters, stored and returned by reference without copying.
 */
package com.alleno.txutils.network.model;

import java.util.List;

public class CommonVideoParamsV2 {

    private List<String> param;

    public void setParam(List<String> param){
        this.param = param;
    }

    public List<String> getParam(){
        return this.param;
    }
}
