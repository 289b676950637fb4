// Stand-in for Tencent LiteAV com.tencent.rtmp.ui.TXCloudVideoView: the frame a video is shown in, holding either a
// TextureView or a GL surface as its render view.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;
    private TXCGLSurfaceView glSurfaceView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureView getVideoView() {
        return videoView;
    }

    public TXCGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void addVideoView(TextureView view) {
        removeAllViews();
        videoView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addVideoView(TXCGLSurfaceView view) {
        removeAllViews();
        glSurfaceView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
