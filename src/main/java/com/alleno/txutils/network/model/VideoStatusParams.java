/*
 * Pairs a conversation id string with an integer video status for a status request.
 */
package com.alleno.txutils.network.model;

public class VideoStatusParams {

    private String conversation_id;//会话id
    /**
     * Starts at 0 on a new instance, so an unset status reads as 0.
     */
    private int  video_status;//视频状态

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }
}
