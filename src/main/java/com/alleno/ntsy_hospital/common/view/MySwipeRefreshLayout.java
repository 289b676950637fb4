package com.alleno.ntsy_hospital.common.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh layout subclass that is built only through a protected no-argument constructor.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout{

    protected MySwipeRefreshLayout(){
        super(null, null);
    }
}
