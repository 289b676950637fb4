/*
 * Generic holder for one extra value of any type T, null until set.
 */
package com.alleno.txutils.network.model;

public class SendCustomMessageExtra<T> {

    T extra;

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }
}
