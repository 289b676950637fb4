/*
 * Renders a Category as a section title row in a MultiType list, inflating item_func_title and
 * setting the category name. It also shows a spacer view above every title except the one in the
 * list's first position.
 */
package com.alleno.ntsy_hospital.module.function.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.function.model.Category;

import me.drakeet.multitype.ItemViewBinder;

public class CategoryAdapter extends ItemViewBinder<Category,RecyclerView.ViewHolder>{

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Category category) {
        // The cast holds because onCreateViewHolder always builds a CategoryViewHolder.
        bindCategory((CategoryViewHolder)holder,category);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected CategoryViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_func_title, parent, false);
        return new CategoryViewHolder(itemView);
    }

    protected void bindCategory(final CategoryViewHolder holder, Category category){
        // The position is read at bind time. With titles at positions 0 and 5, the first has its
        // spacer GONE and sits flush at the top, while the second gets the gap.
        int position = holder.getAdapterPosition();
        holder.titleView.setText(category.getName());
        holder.emptyView.setVisibility(position == 0?View.GONE:View.VISIBLE);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        View emptyView;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.tv_title);
            this.emptyView = view.findViewById(R.id.v_empty);
        }
    }
}
