// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.util.MultiTypeDelegate):
// maps each item to a row type (getItemType) and each row type to its layout (none is registered here).
package com.chad.library.adapter.base.util;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
    }

    public final int getLayoutId(int viewType) {
        // In this stub this always returns TYPE_NOT_FOUND, whatever viewType is; in BRVAH it
        // returns the layout registered for that type with registerItemType, and TYPE_NOT_FOUND
        // only when none is registered.
        return TYPE_NOT_FOUND;
    }
}
