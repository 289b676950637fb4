package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Loading message and duration; the chainable setters store both as given, without any checks.
 */
public class LoadingParams {
   String msg;
   long duration;

    public String getMsg() {
        return msg;
    }

    public LoadingParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public LoadingParams setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
