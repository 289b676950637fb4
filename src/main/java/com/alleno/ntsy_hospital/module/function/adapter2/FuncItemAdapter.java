/*
 * Renders a FuncItem as a card in a MultiType list, with its name, an icon that falls back to a
 * default drawable, and an optional add or delete badge. Taps go to two listeners set through
 * chained setters. A card tap reaches itemListener only while the badge is hidden, and a badge tap
 * reaches actionListener. Both listeners get the holder's absolute adapter position at click time.
 */
package com.alleno.ntsy_hospital.module.function.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.function.model.FuncItem;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.netease.nim.uikit.business.model.SectionBean;

import me.drakeet.multitype.ItemViewBinder;

public class FuncItemAdapter extends ItemViewBinder<FuncItem,RecyclerView.ViewHolder>{

    /**
     * Of type OnItemClickListener, this receives badge taps; it is null-checked, so leaving it
     * unset simply ignores them.
     */
    private OnItemClickListener actionListener;
    /**
     * Of type OnItemActionListener, this receives card taps. It is called without a null check, so
     * it must be set before any badge-less card is tapped.
     */
    private OnItemActionListener itemListener;

    SectionBean section;

    public FuncItemAdapter(SectionBean section){
        this.section = section;

    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull FuncItem item) {
        bindCard((CardViewHolder)holder,item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    protected CardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        View itemView = inflater.inflate(R.layout.item_function_card, parent, false);
        return new CardViewHolder(itemView);
    }

    protected void bindCard(final CardViewHolder holder, FuncItem item){
        Context context = holder.itemView.getContext();
        holder.titleView.setText(item.getName());
        // Uses R.drawable.ic_def_fun as the fallback if the icon cannot be loaded.
        ImageLoader.getInstance().loadImageWithError(context,holder.iconView,item.getIcon(),R.drawable.ic_def_fun);
        // icTypeTag 1 shows a delete badge, 2 shows an add badge, and any other value hides it;
        // for example, 0 leaves the card plainly clickable.
        if (item.getIcTypeTag() == 1) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setImageResource(R.drawable.func_delete);
        } else if (item.getIcTypeTag() == 2) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setImageResource(R.drawable.func_add);
        } else {
            holder.actionView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item clicks only count while no add/delete badge is shown
                if(holder.actionView.getVisibility()==View.GONE){
                    // The position is read on click rather than on bind, so it stays correct after
                    // items above this one are added or removed.
                    itemListener.onClick(v,holder.getAbsoluteAdapterPosition());
                }
            }
        });
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClick(v, holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    /**
     * Returns this so both setters can be chained right after the constructor.
     */
    public FuncItemAdapter setActionListener(OnItemClickListener listener) {
        this.actionListener = listener;
        return this;
    }

    public FuncItemAdapter setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
        return this;
    }

    /**
     * Both interfaces share the same signature; which one a caller implements decides whether it
     * gets badge taps or card taps.
     */
    public interface OnItemClickListener {
        void onClick(View view,int position);
    }

    public interface OnItemActionListener {
        void onClick(View view,int position);
    }



    /**
     * Looks up the card's child views once per inflated layout, so bindCard can reuse them for
     * each item it shows.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;
        ImageView actionView;
        View container;
        RelativeLayout content;

        public CardViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.tv_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_func_icon);
            this.actionView = (ImageView)view.findViewById(R.id.iv_edit);
            this.container = view.findViewById(R.id.ll_item_container);
            this.content = (RelativeLayout)view.findViewById(R.id.rl_item_content);
        }
    }
}
