package com.alleno.ntsy_hospital.expand;

/**
 * Despite its name this has no timing logic; it only defines the select and deselect callbacks.
 */
public abstract class DebouncedItemClickListener<T> {


    /**
     * 从未选择=>选择
     * @param model
     */
    public abstract void onSelect(T model);

    /**
     *
     * 从选择=>置反
     *
     * @param model
     */
    public abstract void onDeselect(T model);
}
