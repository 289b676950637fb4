/*
 * Shows an external header view pinned over the list for the group whose rows are at the top, and
 * lets taps on that header expand or collapse the group. attachStickyView hands over the header
 * and listener and wires a click handler and a scroll listener. Each scroll records the first
 * visible position. getParentItem turns that position into the group item and stores the group's
 * index in parentPosition, which the click handler expands, collapses and scrolls to.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.alleno.ntsy_hospital.expand.DebouncedItemClickListener;
import com.alleno.ntsy_hospital.expand.LifecycleCallback;

public class ExpandStickyRecyclerView<T> extends RecyclerView {

    public static int parentType = 10,stickyType = 11;

    private DebouncedItemClickListener expandCallback;

    private LifecycleCallback scrollCallback;

    private int parentPosition;
    private int firstVisiblePosition;
    private Context context;
    private BaseMultiItemQuickAdapter adapter;
    private View stickyView;

    public ExpandStickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // While being built from XML no adapter has been set yet, so this normally stores null.
        // The scroll listener fetches it again while it is still null.
        if (adapter == null) adapter = (BaseMultiItemQuickAdapter) getAdapter();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void attachStickyView(final View stickyView, DebouncedItemClickListener<T> callback){
        attachStickyViewWithCallback(stickyView, true, callback);
    }

    public void setScrollListener(LifecycleCallback callback){
        this.scrollCallback = callback;
    }

    public void attachStickyViewWithCallback(final View stickyView,boolean clickable,
                                             DebouncedItemClickListener<T> callback){
        this.stickyView = stickyView;
        this.expandCallback = callback;

        bindClickListener(clickable);
        addScrollListener();
    }

    private void bindClickListener(final boolean clickable){
        stickyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With clickable false the listener stays installed but ignores taps. Otherwise
                // the group is resolved again from the last recorded first visible position, and
                // the callback hears the change before the adapter expands or collapses. Scrolling
                // to parentPosition afterwards brings the group row back to the top.
                if(!clickable) return;
                //折叠展开
                AbstractExpandableItem item = getParentItem();
                if(item.isExpanded()) {
                    expandCallback.onDeselect(item);
                    adapter.collapse(parentPosition);
                }
                else {
                    expandCallback.onSelect(item);
                    adapter.expand(parentPosition);
                }
                scrollToPosition(parentPosition);
            }
        });
    }

    private void addScrollListener(){
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter == null) adapter = (BaseMultiItemQuickAdapter) getAdapter();
                //记录第一个可见的item位置
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

                View firstView = recyclerView.getChildAt(0);
                View nextView = recyclerView.getChildAt(1);
                // This runs only when two rows are laid out and both carry Integer tags. If the
                // second row has stickyType, the header rests at 0. If the first row has it, the
                // header is pushed up by however far that row's bottom is above the header height:
                // with a 100 px header and the bottom at 60, the translation is -40. Otherwise the
                // header is hidden.
                if(firstView != null && nextView != null &&
                        firstView.getTag() != null && nextView.getTag() != null){
                    AbstractExpandableItem item = getParentItem();
                    // The callback hears the group's current state on every qualifying scroll, not
                    // only when that state changes.
                    if(item.isExpanded()) expandCallback.onSelect(item);
                    else expandCallback.onDeselect(item);
                    if((int)nextView.getTag() == stickyType) {
                        stickyView.setVisibility(VISIBLE);
                        stickyView.setTranslationY(0);
                        if(scrollCallback != null) scrollCallback.onStart();
                    }else if((int)firstView.getTag() == stickyType) {
                        stickyView.setVisibility(VISIBLE);
                        stickyView.setTranslationY(firstView.getBottom() < stickyView.getMeasuredHeight() ?
                                (firstView.getBottom() - stickyView.getMeasuredHeight()) : 0);
                        if(stickyView.getTranslationY() < 0 && scrollCallback != null) scrollCallback.onRelease();
                    }else {
                        stickyView.setVisibility(GONE);
                        if(scrollCallback != null) scrollCallback.onStop();
                    }
                }
            }
        });
    }

    private AbstractExpandableItem getParentItem(){
        AbstractExpandableItem item;
        // An expandable first visible item is itself the group. Otherwise the adapter is asked for
        // the parent position of that item. Either branch assigns parentPosition as a side effect,
        // and the click handler relies on it.
        if(adapter.getItem(firstVisiblePosition) instanceof AbstractExpandableItem)
            item = (AbstractExpandableItem) adapter.getItem(parentPosition = firstVisiblePosition);
        else
            item = (AbstractExpandableItem) adapter.getItem(parentPosition =
                    adapter.getParentPosition(adapter.getItem(firstVisiblePosition)));
        return item;
    }
}
