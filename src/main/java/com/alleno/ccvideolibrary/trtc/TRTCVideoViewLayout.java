/*
 * Vertical LinearLayout that keeps one TXCloudVideoView per user, tagged with the user id. Each
 * new view gets zero height and weight 1, so all participants share the height equally, in the
 * order they joined. Lookups scan the children for a matching tag. Every method changes or reads
 * the view tree, so calls belong on the UI thread.
 */
package com.alleno.ccvideolibrary.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频通话画面布局：每个进房的用户一个 TXCloudVideoView，按进房顺序排列
 */
public class TRTCVideoViewLayout extends LinearLayout {

    public TRTCVideoViewLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 用户进房，返回其画面的 view（已有则直接返回）
     */
    public TXCloudVideoView onMemberEnter(String userId) {
        // Repeated calls for the same user return the existing view instead of adding a duplicate.
        TXCloudVideoView view = getVideoViewByUserId(userId);
        if (view == null) {
            view = new TXCloudVideoView(getContext());
            view.setTag(userId);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        return view;
    }

    public void onMemberLeave(String userId) {
        TXCloudVideoView view = getVideoViewByUserId(userId);
        if (view != null) {
            removeView(view);
        }
    }

    public TXCloudVideoView getVideoViewByUserId(String userId) {
        for (int i = 0; i < getChildCount(); i++) {
            // Linear scan over the children; a null userId never matches.
            if (userId != null && userId.equals(getChildAt(i).getTag())) {
                return (TXCloudVideoView) getChildAt(i);
            }
        }
        return null;
    }

    public TXCloudVideoView getVideoViewByIndex(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < getChildCount() ? (TXCloudVideoView) getChildAt(index) : null;
    }
}
