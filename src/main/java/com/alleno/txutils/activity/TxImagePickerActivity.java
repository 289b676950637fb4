/*
 * Opens the system content picker for one image and copies the chosen content to a new file in the
 * "picker" storage directory. It then returns that file as a one-item ImageMedia list under
 * Boxing.EXTRA_RESULT. A cancel, a result with no Uri, or a failed copy all finish with
 * RESULT_CANCELED and no data.
 */
package com.alleno.txutils.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alleno.txutils.util.StorageUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Boxing 的图片选择页：打开系统相册选一张图片，复制到缓存目录后按 Boxing 的结果格式返回
 */
public class TxImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation. After a recreation the earlier picker still delivers
        // its result here, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, since this activity starts only one request.
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A timestamp name makes every pick a new file; the ".jpg" extension is used whatever the
        // source format.
        File file = new File(StorageUtils.getDir("picker"), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<BaseMedia> medias = new ArrayList<>();
        // Boxing consumers get the file name as the id and the absolute path of the local copy,
        // not the original Uri.
        medias.add(new ImageMedia(file.getName(), file.getAbsolutePath()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias));
        finish();
    }
}
