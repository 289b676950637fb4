/*
 * Adapter for the grid of selected sections, which can be reordered by dragging and shortened by
 * tapping a corner icon. It works on the list object handed in, so onItemMove and onItemSwiped
 * change the caller's list directly. Pressing a row asks the ItemStateListener to start a drag,
 * and each holder's onDragEnd reports back so the listener can refresh. Move and swipe calls come
 * in through ItemMoveListener, and taps go out through OnItemClickListener.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch.DragViewHolder;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch.ItemMoveListener;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch.ItemStateListener;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.Collections;
import java.util.List;

public class SelectedTagAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    private List<SectionBean> sections;
    /**
     * Receives drag-start requests from pressed rows and drag-end notices from holders.
     */
    private final ItemStateListener dragListener;
    private OnItemClickListener listener;


    public SelectedTagAdapter(List<SectionBean> sections, ItemStateListener dragListener) {
        this.sections = sections;
        this.dragListener = dragListener;
    }

    public SelectedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_header_tag, parent, false);
        return new SelectedViewHolder(view);
    }

    /**
     * position and sectionBean are captured at bind time and stay fixed until the row is bound
     * again.
     */
    public void bindItem(final SelectedViewHolder holder, final int position) {
        final SectionBean sectionBean = sections.get(position);
        holder.titleView.setText(sectionBean.getName());
        holder.cornerView.setImageResource(R.mipmap.ic_corner_delete);
        holder.cornerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position and bean to the listener, which does the removal.
                listener.onClick(position, sectionBean);
            }
        });
        holder.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first press starts a drag; returning true for every event consumes the
                // touch, so the row gets no click of its own.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragListener.onItemStateReset(holder);
                }
                return true;
            }
        });
        // the section with this alias cannot be removed, so it shows no delete corner
        if (TextUtils.equals(sectionBean.getAlias(), "yhgzz")) {
            holder.cornerView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because holders are recycled, and a corner hidden
            // for one section must reappear for others.
            holder.cornerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * Moves the item by swapping neighbour by neighbour, which shifts the items in between by one;
     * for example, [A,B,C,D] moved from 1 to 3 becomes [A,C,B,D], then [A,C,D,B].
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(sections, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(sections, i, i - 1);
            }
        }
        // Only animates the move; rows are not rebound until the listener's full refresh after the
        // drag ends.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // Removes the bean from the shared list only, so a swiped bean leaves the selection
        // without being added to any other list here.
        sections.remove(position);
        notifyItemRemoved(position);
    }

    class SelectedViewHolder extends RecyclerView.ViewHolder implements DragViewHolder {
        private TextView titleView;
        private RelativeLayout rootLayout;
        private ImageView cornerView;

        SelectedViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.item_list_text_textView);
            rootLayout = (RelativeLayout) v.findViewById(R.id.rl_root);
            cornerView = (ImageView) v.findViewById(R.id.iv_right_top_corner);
        }

        @Override
        public void onDragStart() {
            // Lifts the dragged row above its neighbours while it moves.
            itemView.setTranslationZ(10);
        }

        @Override
        public void onDragEnd() {
            // Tells the listener the order may have changed, then lowers the row again.
            dragListener.onDataChanged();
            itemView.setTranslationZ(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((SelectedViewHolder) holder, position);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int pos, SectionBean bean);
    }
}
