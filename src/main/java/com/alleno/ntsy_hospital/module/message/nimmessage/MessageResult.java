/*
 * Result wrapper pairing an integer code with a NamePair of two strings; neither class assigns its
 * own fields, so unset values read as 0 or null.
 */
package com.alleno.ntsy_hospital.module.message.nimmessage;

public class MessageResult {

    private int code;
    private NamePair data;

    public int getCode() {
        return code;
    }

    public NamePair getData() {
        return data;
    }

    public static class NamePair {

        private String first;
        private String second;

        public String getSecond() {
            return first;
        }

        public String getFirst() {
            return second;
        }
    }
}
