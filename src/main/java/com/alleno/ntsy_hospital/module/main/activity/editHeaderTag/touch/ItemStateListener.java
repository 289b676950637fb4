/*
 * Declares callbacks through which a page hears that a held item's drag state was reset and the
 * list order changed.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动状态回调给页面：按下某项时开始拖动，拖动结束后顺序已变
 */
public interface ItemStateListener {
    void onItemStateReset(RecyclerView.ViewHolder itemViewHolder);

    void onDataChanged();
}
