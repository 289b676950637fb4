// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.IExpandable):
// an item whose sub-items the adapter inserts below it when expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Level in the tree: 0 is the top; the adapter's getParentPosition looks for a lower level above. */
    int getLevel();
}
