/*
 * A grid layout manager that adds no behaviour of its own. Its single constructor has the
 * four-argument signature RecyclerView uses to build a layout manager named in XML.
 */
package com.alleno.ntsy_hospital.module.function.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridAutofitLayoutManager extends GridLayoutManager {

    public GridAutofitLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
