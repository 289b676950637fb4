/*
 * Shows a full-screen, swipeable gallery that starts at a given index and closes on any tap. Each
 * entry is either a string starting with http, which is handed to Glide as is, or Base64 text
 * decoded into a bitmap. If decoding throws, the raw string goes to Glide instead. The inner pager
 * adapter inflates pages on demand and removes them when the pager discards them.
 */
package com.alleno.ntsy_hospital.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.alleno.ntsy_hospital.R;

import io.rong.imkit.plugin.image.HackyViewPager;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.List;

/**
 * @desc 图片预览dialog
 */
public class PicturePreviewDialog extends Dialog {

    private Context context;
    private List<String> images;
    private int position;
    private View contentView;

    public PicturePreviewDialog(Context context, List<String> images, int position) {
        super(context, R.style.DialogFullScreen);
        this.context = context;
        this.images = images;
        this.position = position;
        contentView = createView();
        setContentView(contentView);
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_picture_preview, null);
        HackyViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PicturePagerAdapter());
        // The page is selected after setAdapter, because a pager cannot move to a page before it
        // has an adapter.
        viewPager.setCurrentItem(position);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
    }

    class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list yields zero pages rather than throwing.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_dialog_image, container, false);
            PhotoView photoView = inflate.findViewById(R.id.photo_view);

            String path = images.get(position);
            // A null or empty path still adds a page, but the page has no image loaded.
            if (!TextUtils.isEmpty(path)) {
                Object strBitmap;
                // Strings starting with "https" also match here, since they begin with "http".
                if (path.startsWith("http")) {
                    strBitmap = path;
                } else {
                    try {
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch below handles.
                        byte[] decode = Base64.decode(path, Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not a decodable image.
                        strBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    } catch (IllegalArgumentException e) {
                        strBitmap = path;
                        e.printStackTrace();
                    }
                }
                Glide.with(context)
                        .load(strBitmap)
                        .into(photoView);
            }
            container.addView(inflate);

            // The photo view takes its own tap listener in addition to the page's click listener,
            // so taps on the image itself also close the dialog.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    dismiss();
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, which is why destroyItem can cast the object
            // straight to a View and remove it.
            return view == object;
        }
    }
}
