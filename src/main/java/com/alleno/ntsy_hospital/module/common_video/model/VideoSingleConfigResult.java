/*
 * Result envelope that passes code and message to BaseResult and adds a Gson JsonObject payload,
 * which is set after construction.
 */
package com.alleno.ntsy_hospital.module.common_video.model;

import com.google.gson.JsonObject;

public class VideoSingleConfigResult extends BaseResult  {
    private JsonObject data;

    public VideoSingleConfigResult(String code, String message) {
        super(code, message);
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
