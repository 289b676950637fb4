/*
 * Receives the from and to adapter positions that ItemTouchCallback reports during a drag.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch;

/**
 * 列表项被拖动换位或滑出时回调给适配器
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
