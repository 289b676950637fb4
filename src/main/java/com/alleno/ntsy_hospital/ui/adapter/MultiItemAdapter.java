/*
 * Adapter whose row layout is chosen by each item's getItemType. Subclasses call registerItemType
 * to map a type to a layout resource; resolveItemViewType reads the type from the item, and holder
 * creation inflates the layout registered for that type.
 */
package com.alleno.ntsy_hospital.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 *
 *支持多种item的adlapter
 * <p> 多种item展示的adapter,需要继承,不能直接使用
 *
 */

public abstract class MultiItemAdapter<T extends MultiItemEntity> extends BaseQuickAdapter2<T> {
    private SparseArray<Integer> layoutIds;
    
    public MultiItemAdapter(List<T> data) {
        super(data);
    }




    public MultiItemAdapter(List<T> data, XRecyclerView recyclerView) {
        super(data, recyclerView);
    }

    /**
     * //通过ItemType类型决定显示什么布局
     */
    @Override
    protected int resolveItemViewType(int position) {
        // T is bounded by MultiItemEntity, so the -255 branch is reached only for a null item.
        final T t = data.get(position);
        if (t instanceof MultiItemEntity) {
            return ((MultiItemEntity) t).getItemType();
        }
        return -255;
    }

    @Override
    protected BaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        return createLayoutViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // registerItemType must have been called for this type; SparseArray.get returns null for
        // an unknown key, which fails when unboxed to int.
        return layoutIds.get(viewType);
    }

    protected void registerItemType(int type, int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        // A later registration for the same type replaces the earlier layout.
        layoutIds.put(type, layoutResId);
    }


}
