// Stand-in for Huawei HMS Core (com.huawei.hms.common.ApiException): the checked error of HMS calls.
package com.huawei.hms.common;

public class ApiException extends Exception {
    /**
     * This stub drops statusCode. HMS's ApiException keeps it and returns it from getStatusCode().
     */
    public ApiException(int statusCode, String message) {
        super(message);
    }
}
