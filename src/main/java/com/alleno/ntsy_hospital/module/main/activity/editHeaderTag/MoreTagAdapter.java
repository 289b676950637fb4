/*
 * Adapter for the grid of sections the user can still add. It reads directly from the list passed
 * in, which the activity also changes, so the grid only shows those changes after the activity
 * calls notifyDataSetChanged. Tapping a row reports its position and bean to the one registered
 * listener, and that listener performs the move.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

public class MoreTagAdapter extends RecyclerView.Adapter {

    private List<SectionBean> sections;
    private MoreItemClickListener listener;


    public MoreTagAdapter(List<SectionBean> sections) {
        this.sections = sections;
    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches it itself.
     */
    public MoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_header_tag, parent, false);
        return new MoreViewHolder(view);
    }

    public void bindItem(MoreViewHolder holder, final int position) {
        holder.titleView.setText(sections.get(position).getName());
        // Every row shows the add corner icon, and the whole row is the tap target.
        holder.cornerView.setImageResource(R.mipmap.ic_corner_add);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the bean at the bound position at tap time; a listener must be
                // registered before any row is tapped.
                listener.onClick(position, sections.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return sections == null ? 0 : sections.size();
    }


    class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout rootLayout;
        private ImageView cornerView;

        MoreViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.item_list_text_textView);
            rootLayout = (RelativeLayout) v.findViewById(R.id.rl_root);
            cornerView = (ImageView) v.findViewById(R.id.iv_right_top_corner);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((MoreViewHolder) holder, position);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(MoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface MoreItemClickListener {
        void onClick(int pos, SectionBean bean);
    }
}
