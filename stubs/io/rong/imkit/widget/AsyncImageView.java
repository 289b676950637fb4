// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.AsyncImageView: an image view that loads a portrait url
// (through Glide), showing the default image until it arrives.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends AppCompatImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        setImageResource(defaultResId);
        if (imageUri != null) {
            Glide.with(getContext()).load(imageUri).placeholder(defaultResId).into(this);
        }
    }
}
