// Stand-in for Tencent LiteAV com.tencent.liteav.renderer.TXCGLSurfaceView: the GL surface video is drawn on.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.view.SurfaceView;

public class TXCGLSurfaceView extends SurfaceView {
    public TXCGLSurfaceView(Context context) {
        super(context);
    }
}
