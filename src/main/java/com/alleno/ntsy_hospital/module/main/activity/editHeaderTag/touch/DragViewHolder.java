/*
 * Implemented by view holders that react when ItemTouchCallback starts or ends their drag.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch;

/**
 * 可拖动的列表项
 */
public interface DragViewHolder {
    void onDragStart();

    void onDragEnd();
}
