/*
 * Binds a single fixed group entry row in a multi-type list and reuses the department row layout
 * for it. The bound string is ignored: the row always shows the same label with the group icon.
 * Taps go to a listener set through setOnItemClickListener, if one is set.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <p>描述：群组适配器
 * <p>
 */
public class GroupAdapter extends ItemViewBinder {
    private GroupClickListener listener;
    protected GroupViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_contact_dept, null);
        return new GroupViewHolder(view);
    }
    protected void bindGroupItem(GroupViewHolder holder, String s) {
        holder.nameView.setText("群组");
        ImageLoader.init();
        ImageLoader.loadImage(holder.itemView.getContext(), holder.avatarView, R.drawable.ic_group_tag);
        // The index view is made visible with empty text, so this row keeps the header's space
        // without showing a letter.
        holder.indexView.setVisibility(View.VISIBLE);
        holder.indexView.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps on the row do nothing.
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, indexView;
        ImageView avatarView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_contact_dept);
            indexView = itemView.findViewById(R.id.tv_index);
            avatarView = itemView.findViewById(R.id.iv_header);
        }
    }


    /**
     * Can be set or replaced after rows are bound, because the click handler reads the field at
     * tap time.
     */
    public void setOnItemClickListener(GroupClickListener listener) {
        this.listener = listener;
    }

    public interface GroupClickListener {
        void onClick(View view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items routed to this binder must be strings, otherwise the cast throws.
        bindGroupItem((GroupViewHolder)holder,(String)item);
    }
}
