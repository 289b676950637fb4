/*
 * Pairs a conversation id with an integer video status; the status is 0 and the id null until
 * their setters run.
 */
package com.alleno.ccvideolibrary.network.model;

public class VideoStatusParams {

    private String conversation_id;
    private int video_status;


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
