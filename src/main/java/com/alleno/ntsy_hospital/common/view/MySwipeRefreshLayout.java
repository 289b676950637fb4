package com.alleno.ntsy_hospital.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh layout subclass that can be built from code or inflated from layout XML.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout{

    protected MySwipeRefreshLayout(){
        super(null, null);
    }

    public MySwipeRefreshLayout(Context context){
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
