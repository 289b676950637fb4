/*
 * Holds the list of unique ids that a page passes when starting signing.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

public class CAStartSignParams {
    private List<String> uniqueIds;

    public List<String> getUniqueIds() {
        return uniqueIds;
    }
}
