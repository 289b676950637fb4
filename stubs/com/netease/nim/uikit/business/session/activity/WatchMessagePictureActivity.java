// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): full-screen view of an image message.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class WatchMessagePictureActivity extends AppCompatActivity {
    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        intent.setClass(context, WatchMessagePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This shows one image with no zoom and closes on a tap; the kit's viewer can zoom, page
        // through the session's images and download the original.
        image.setOnClickListener(v -> finish());
        setContentView(image);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        if (message != null && message.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) message.getAttachment();
            if (!TextUtils.isEmpty(a.getPath()) && new File(a.getPath()).exists()) {
                Glide.with(this).load(new File(a.getPath())).into(image);
            } else if (!TextUtils.isEmpty(a.getUrl())) {
                Glide.with(this).load(a.getUrl()).into(image);
            }
        }
    }
}
