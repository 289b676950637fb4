/*
 * Wraps a list of usernames; the setter keeps the given list reference and returns this for
 * chaining.
 */
package com.alleno.ntsy_hospital.module.contacts.model;

import java.util.List;

public class UserInfoRequest {
    List<String> usernames;

    public List<String> getUsernames() {
        return usernames;
    }

    public UserInfoRequest setUsernames(List<String> usernames) {
        this.usernames = usernames;
        return this;
    }
}
