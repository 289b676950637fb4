/*
 * Lazy-loaded fragment base for a list of multi-type items with a sticky view. Subclasses keep
 * rows in items, handle item clicks, and set up the sticky view in initStickView.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：悬停列表基类
 */

public abstract class BaseStickListFragment<T extends MultiItemEntity, S> extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

    protected List<T> items = new ArrayList<>();

    public abstract void initStickView(View stickView);
}
