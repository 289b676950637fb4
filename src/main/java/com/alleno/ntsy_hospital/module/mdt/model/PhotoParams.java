package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

/**
 * A count and a list of source types, with chainable setters; count is 0 unless it is set.
 */
public class PhotoParams {
    int count;
    List<String> sourceType;

    public int getCount() {
        return count;
    }

    public PhotoParams setCount(int count) {
        this.count = count;
        return this;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public PhotoParams setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
