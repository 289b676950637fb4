/*
 * Write-only request body holding the participants' user names and a group id. Under field-name
 * serialisation, the field names themselves, including group_id, become the JSON keys.
 */
package com.alleno.ccvideolibrary.network.model;

import java.util.List;

/**
 * 发起会诊时上传的参与医生和群组
 */
public class RequestCommonVideo {
    private List<String> usernames;
    private String group_id;

    public void setUsernames(List<String> usernames) {
        this.usernames = usernames;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
