// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): image view of a message thumbnail.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A plain image view here, without the UIKit view's loaders such as loadAsPath.
 */
public class MsgThumbImageView extends AppCompatImageView {
    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
