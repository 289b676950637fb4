/*
 * Renders a FuncEmpty item as the static item_func_empty layout in a MultiType list; binding
 * changes nothing, so every empty row looks the same.
 */
package com.alleno.ntsy_hospital.module.function.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.function.model.FuncEmpty;

import me.drakeet.multitype.ItemViewBinder;

public class FuncEmptyAdapter extends ItemViewBinder<FuncEmpty,RecyclerView.ViewHolder>{

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull FuncEmpty item) {
        // The cast holds because onCreateViewHolder always returns an EmptyViewHolder.
        bindEmpty((EmptyViewHolder)holder,item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected EmptyViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_func_empty, parent, false);
        return new EmptyViewHolder(itemView);
    }

    /**
     * Intentionally empty: the row has no data-dependent views.
     */
    protected void bindEmpty(final EmptyViewHolder holder, FuncEmpty empty){

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
