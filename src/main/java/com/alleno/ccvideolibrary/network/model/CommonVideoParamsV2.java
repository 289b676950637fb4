/*
 * Response payload holding a list of string params; the list is null until set.
 */
package com.alleno.ccvideolibrary.network.model;

import java.util.List;

public class CommonVideoParamsV2 {

    private List<String> param;

    public void setParam(List<String> param) {
        this.param = param;
    }

    public List<String> getParam() {
        return param;
    }
}
