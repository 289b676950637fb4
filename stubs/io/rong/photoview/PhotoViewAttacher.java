// Stand-in for the PhotoView copy in RongCloud IMKit 2.x (io.rong.photoview.PhotoViewAttacher): its tap listener.
package io.rong.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
