/*
 * Holds a list of Dept objects that starts empty; the getter returns that same list, not a copy.
 */
package com.alleno.ntsy_hospital.module.patient.adapter2;

import com.alleno.ntsy_hospital.module.patient.model.Dept;

import java.util.ArrayList;
import java.util.List;

// Data模型
public class DeptList {
    private List<Dept> depts = new ArrayList<>();

    public List<Dept> getDepts() {
        return depts;
    }
}
