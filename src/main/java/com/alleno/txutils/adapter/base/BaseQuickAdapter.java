/*
 * RecyclerView adapter for a single item layout. Every holder is inflated from layoutResId, and
 * the subclass's convert fills it from the matching data item. The list is stored by reference,
 * not copied, so callers who change it must call the notify methods themselves. Clicks on a whole
 * row are forwarded to the optional OnItemClickListener.
 */
package com.alleno.txutils.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的列表适配器：子类在 convert 中绑定数据
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<QuickViewHolder> {

    protected int layoutResId;
    protected List<T> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final QuickViewHolder holder = new QuickViewHolder(view);
        // The listener is attached once per created view. The position is read at click time, so a
        // recycled holder reports the item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION happens while the item is being removed or laid out; such clicks are
                // dropped.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position) {
        // Position is always below getItemCount, so data is non-null here.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    protected abstract void convert(QuickViewHolder holder, T item);
}
