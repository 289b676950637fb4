/*
 * Response carrying an untyped JSON object as data, so callers read its keys themselves; the
 * constructor passes jsonrpc and id to BaseResult.
 */
package com.alleno.ccvideolibrary.network.model;

import com.google.gson.JsonObject;

public class VideoSingleConfigResult extends BaseResult {

    private JsonObject data;

    public VideoSingleConfigResult(String jsonrpc, String id) {
        super(jsonrpc, id);
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
