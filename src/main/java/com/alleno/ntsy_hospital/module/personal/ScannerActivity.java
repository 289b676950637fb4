/*
 * Shows a camera QR scanner with a back button and an album button, and either returns the first
 * decoded text to its caller or keeps scanning. onCreate wires the views and reads the
 * is_native_result extra, onStart and onStop open and close the camera as the activity becomes
 * visible or hidden, and each successful decode arrives in onScanQRCodeSuccess. The album button
 * opens a single-image picker whose result comes back through onActivityResult, where the chosen
 * image path is handed to the same scanner view for decoding. startForResult is the launcher that
 * sets is_native_result to true.
 */
package com.alleno.ntsy_hospital.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.activity.TxImagePickerActivity;

import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScannerActivity";
    public static final Integer CLASS_HASH= ScannerActivity.class.getSimpleName().hashCode();
    /**
     * The simple class name, used as the extra key under which the scanned text is returned to the
     * caller.
     */
    public static final String CLASS_NAME= ScannerActivity.class.getSimpleName();
    private ZXingView scannerView;

    private ImageView backButton;
    private TextView titleView;
    private TextView albumButton;
    /**
     * True only when the activity is launched with is_native_result set, as startForResult does;
     * it decides whether a decode finishes the activity or resumes scanning.
     */
    private boolean isNativeResult=false;
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scan);
        scannerView = findViewById(R.id.zxingview);
        scannerView.setDelegate(this);
        backButton=findViewById(R.id.iv_left);
        titleView=findViewById(R.id.tv_title);
        albumButton=findViewById(R.id.tv_right);
        titleView.setText("扫一扫");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scannerView.stopCamera();
                ScannerActivity.this.finish();
            }
        });
        albumButton.setVisibility(View.VISIBLE);
        albumButton.setText("相册");
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoxingConfig singleCfg = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
                // Request code 666 is the value onActivityResult matches to read the picked image.
                Boxing.of(singleCfg).withIntent(ScannerActivity.this, TxImagePickerActivity.class).start(ScannerActivity.this, 666);
            }
        });

        isNativeResult=this.getIntent().getBooleanExtra("is_native_result",false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scannerView.startCamera();
        // Begins spotting and shows the scan frame; it runs on every start, so scanning resumes
        // each time the activity comes back to the foreground.
        scannerView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the activity stops being visible, before the superclass
        // call.
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scannerView.onDestroy();
        super.onDestroy();
    }

    /**
     * Vibrates for 200 milliseconds as feedback on each successful decode; this needs the vibrate
     * permission.
     */
    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
    }



    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        if(isNativeResult){
            setResult(RESULT_OK,new Intent().putExtra(CLASS_NAME, result));
            ScannerActivity.this.finish();
        }else{
            // Without a native result the activity stays open and restarts spotting, so scanning
            // continues for the next code.
            scannerView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting is restarted for every returning request, whether or not an image was picked.
        scannerView.startSpotAndShowRect();
        // 'resultCode == Activity.RESULT_OK' is for the result of choose pic
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 666:
                    ArrayList<BaseMedia> boxingList = Boxing.getResult(data);
                    // A null or empty picker result is ignored. Only the first item is used
                    // because the picker runs in single-image mode.
                    if (boxingList != null && boxingList.size() > 0) {
                        String imgPath = boxingList.get(0).getPath();
                        scannerView.decodeQRCode(imgPath);
                    }

                    break;
            }
        }
    }

    public static void startForResult(Activity activity,int requestCode) {
        // The caller receives the text in onActivityResult with RESULT_OK, under the extra keyed
        // by CLASS_NAME.
        activity.startActivityForResult(new Intent(activity, ScannerActivity.class).putExtra("is_native_result",true),requestCode);
    }
}
