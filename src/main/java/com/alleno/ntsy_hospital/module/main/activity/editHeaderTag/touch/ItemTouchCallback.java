/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. Each time the held item
 * passes over another, the two adapter positions go to the ItemMoveListener, which owns the data
 * swap. Long-press dragging is off, so a drag begins only when something calls startDrag on the
 * helper. A holder that implements DragViewHolder is told when it is picked up, and again after
 * release once the helper has cleared its view.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格内拖动排序：拖动中交给 ItemMoveListener 换位，开始/结束时通知 DragViewHolder
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener moveListener;

    public ItemTouchCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids let an item move in all four directions; any other layout manager allows only up
        // and down.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so items can only be dragged and never swiped away by this callback.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the item
        // from its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        moveListener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onDragStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onDragEnd();
        }
    }
}
