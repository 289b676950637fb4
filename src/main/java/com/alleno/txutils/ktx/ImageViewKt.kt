/*
 * Adds a Glide loading extension to ImageView, plus private visibility setters.
 */
package com.alleno.txutils.ktx

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: Any?) {
    // A null url skips loading and leaves the current drawable.
    url?.run {
        Glide.with(context).load(url).into(this@loadImage)
    }
}

private fun View.setVisibilityAnimGone() {
    this.visibility = View.GONE
}

private fun View.setVisibilityAnimInvisible() {
    this.visibility = View.INVISIBLE
}

private fun View.setVisibilityAnimVisible() {
    this.visibility = View.VISIBLE
}
