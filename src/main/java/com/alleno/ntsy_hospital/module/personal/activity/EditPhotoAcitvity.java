/*
 * Lets the user crop a profile photo and returns the result as a compressed file. initView loads
 * the image from the URL in the "key1" extra through Glide, or loads a placeholder chosen by
 * gender when that extra is empty. Once the image is ready, it is scaled to the screen and put
 * into the crop view, and that scaled bitmap is kept as the reset image. The toolbar buttons go
 * through onViewClicked to rotate, reset, pick an aspect ratio from a bottom popup (handled by
 * onClick) or finish. Finishing crops the image, compresses it via ImageUtils2 and hands the file
 * path back with RESULT_OK, which callers of start read from the "fileName" extra.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.utils.DensityUtils;
import com.alleno.ntsy_hospital.utils.ImageUtils2;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.utils.WindowUtils;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.util.NetworkUtils;
import com.edmodo.cropper.CropImageView;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * 修改头像
 */
public class EditPhotoAcitvity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.tv_edit_photo_close)
    TextView tvEditPhotoClose;
    @BindView(R.id.iv_edit_phone_rotate)
    ImageView ivEditPhoneRotate;
    @BindView(R.id.iv_edit_phone_reset)
    ImageView ivEditPhoneReset;
    @BindView(R.id.iv_edit_phone_scale)
    ImageView ivEditPhoneScale;
    @BindView(R.id.tv_edit_photo_finish)
    TextView tvEditPhotoFinish;

    /**
     * Holds the bitmap taken from Glide's drawable; it stays null until the first load completes,
     * and the finish button checks it before cropping.
     */
    private Bitmap sourceBitmap;//用于尺寸缩放和复位的时候
    /**
     * Set once after the first load to the scaled bitmap shown in the crop view; the reset button
     * puts it back, dropping any rotations made since.
     */
    private Bitmap resetBitmap;//复位时显示的图片

    /**
     * Created anew each time the ratio menu opens; it is non-null whenever onClick runs from one
     * of the popup's items.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_edit_photo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        cropImageView.setGuidelines(1);

        // Starts with a free crop rectangle; the ratio menu and the reset button change this
        // later.
        cropImageView.setFixedAspectRatio(false);

        String fileName = getIntent().getStringExtra("key1");

        int errorResId = -1;

        // With no image URL, a placeholder is picked from the session user's gender: 1 gives the
        // male icon, and any other value gives the female one.
        if (TextUtils.isEmpty(fileName)){
             User currentUser = SessionManager.fetchSysUsers(User.class);
             if (currentUser.getGender() == 1) {
                 errorResId = R.mipmap.ic_male;
             } else {
                 errorResId = R.mipmap.ic_female;
             }
        }

        XLog.error("avatar： "+ fileName);
        // A missing network only shows a toast; the load below still runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortMessage("请检查网络连接");
        }
        // The errorResId branch is only taken when fileName is empty, so the -1 placeholder is
        // never handed to Glide.
        // The crop view sizes its image view from the bitmap it holds: none yet, so the image is loaded at its own size
        Glide.with(this).load(TextUtils.isEmpty(fileName) ? errorResId : fileName).override(Target.SIZE_ORIGINAL)
                .transition(DrawableTransitionOptions.withCrossFade()).into(
                new DrawableImageViewTarget(cropImageView.findViewById(R.id.ImageView_image)) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // The super call shows the drawable first; the lines below then replace it
                        // with a scaled bitmap set through the crop view.
                        super.onResourceReady(drawable, transition);
                        //1.加载原图显示
                        sourceBitmap = Bitmap.createBitmap(((BitmapDrawable) drawable).getBitmap());
                        //等比例缩放
                        cropImageView.setImageBitmap(scaleBitmap(sourceBitmap));

                        //复位时显示的图片
                        resetBitmap = getCurrentBitmap();
                    }
                }
        );
    }

    /**
     * Opens the editor with request code 102; the caller's onActivityResult gets RESULT_OK and the
     * cropped file path under "fileName" only when finishing succeeds.
     */
    public static void start(Activity context, String fileUrl, String type) {
        Intent intent = new Intent(context, EditPhotoAcitvity.class);
        intent.putExtra("key1", fileUrl);
        intent.putExtra("key2", type);
        context.startActivityForResult(intent, 102);
    }


    /**
     * 按图片比例缩放图片
     *
     * @param origin 原图
     * @return 新图
     */
    public Bitmap scaleBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();

        // Screen size comes from the default display; the width loses 40dp for margins, and the
        // height is used whole.
        WindowManager wm = (WindowManager) this.getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕尺寸
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        screenWidth = screenWidth - DensityUtils.dp2px(this, 40);
        float scaleW = ((float) screenWidth) / width;
        float scaleH = ((float) screenHeight) / height;
        // Takes the smaller factor so the whole image fits both bounds while keeping its
        // proportions; e.g. on a 1080x1920 screen where 40dp is 120px, a 1920x1080 image gives
        // scaleW 960/1920 = 0.5 and scaleH 1920/1080 ≈ 1.78, so it becomes 960x540. Small images
        // get factors above 1 and are enlarged.
        float scale = Math.min(scaleW, scaleH);
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        // createBitmap can return the very same object when nothing changes (an immutable source
        // at scale 1), so the source is recycled only when a new bitmap was made.
        if (!origin.equals(newBM)) {
            // 释放原始图片占用的内存
            if (!origin.isRecycled()) {
                origin.recycle();
            }
        }
        return newBM;
    }

    @OnClick({R.id.iv_edit_phone_rotate, R.id.iv_edit_phone_reset, R.id.iv_edit_phone_scale,
              R.id.tv_edit_photo_close, R.id.tv_edit_photo_finish})
    public void onViewClicked(View view) {
        // Fades the tapped control from half to full opacity as touch feedback before its action
        // runs.
        alphaAnim(view);
        switch (view.getId()) {
            case R.id.iv_edit_phone_reset:
                cropImageView.setFixedAspectRatio(false);
                // Restores both the free crop rectangle and the first scaled bitmap, so rotations
                // and a chosen ratio are undone together.
                cropImageView.setImageBitmap(resetBitmap);
                break;
            case R.id.iv_edit_phone_rotate:
                // Rotates whatever the image view shows right now, so repeated taps build on one
                // another rather than starting from the original.
                cropImageView.setImageBitmap(ImageUtils2.rotate(getCurrentBitmap(), -90));
                break;
            case R.id.iv_edit_phone_scale:
                showPopupWindow();
                break;
            case R.id.tv_edit_photo_close:
                finish();
                break;
            case R.id.tv_edit_photo_finish:
                // Nothing happens until the first load has produced sourceBitmap and the image
                // view holds a bitmap.
                if (sourceBitmap != null && getCurrentBitmap() != null) {
                    // Hands the displayed bitmap to the crop view again so the crop is taken from
                    // the same bitmap that is on screen.
                    cropImageView.setImageBitmap(getCurrentBitmap());
                    Bitmap cropBitmap = cropImageView.getCroppedImage();

                    if (cropBitmap == null){
                        XLog.error("cropBitmap==null");
                    } else {
                        XLog.error("cropBitmap!=null");
                    }

                    // Of the three listener callbacks, only onSuccess acts: it returns the
                    // compressed file's path to the caller and closes the screen.
                    ImageUtils2.compress(this, cropBitmap, new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (!cropBitmap.isRecycled()) {
                                cropBitmap.isRecycled();
                            }
                            setResult(RESULT_OK, new Intent().putExtra("fileName", file.toString()));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 得到当前裁剪区域的图片
     *
     * @return bitmap
     */
    private Bitmap getCurrentBitmap() {
        // Looks up the crop widget's inner image view by id; if it holds no BitmapDrawable (for
        // example before the first load), sourceBitmap is returned instead, which may still be
        // null.
        ImageView imageView = cropImageView.findViewById(R.id.ImageView_image);
        return (imageView.getDrawable() instanceof BitmapDrawable) ?
                ((BitmapDrawable) imageView.getDrawable()).getBitmap() : sourceBitmap;
    }

    private void showPopupWindow() {
        // A slightly lowered alpha marks the scale button while the menu is open; onClick sets it
        // back to 1.
        ivEditPhoneScale.setAlpha(0.99f);
        popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 点击外部popueWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        //设置背景透明度
        WindowUtils.setBackgroundAlpha(this, 0.6F);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(EditPhotoAcitvity.this, 1);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setContentView(createPopupView());
        // Shown full width at the bottom of the content view, sliding in with the AnimBottom
        // style.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View createPopupView() {
        // Each option routes to this activity's onClick, which maps its id to an aspect ratio.
        View inflate = LayoutInflater.from(this).inflate(R.layout.edit_photo_popupwindows, null);
        TextView tvOriginal = (TextView) inflate.findViewById(R.id.tv_edit_photo_pop_orginal);
        TextView tvSquare = (TextView) inflate.findViewById(R.id.tv_edit_photo_pop_square);
        TextView tvScale1 = (TextView) inflate.findViewById(R.id.tv_edit_photo_pop_scale1);
        TextView tvScale2 = (TextView) inflate.findViewById(R.id.tv_edit_photo_pop_scale2);
        TextView tvScale3 = (TextView) inflate.findViewById(R.id.tv_edit_photo_pop_scale3);
        TextView tvPopClose = (TextView) inflate.findViewById(R.id.tv_edit_photo_pop_close);

        tvOriginal.setOnClickListener(this);
        tvSquare.setOnClickListener(this);
        tvScale1.setOnClickListener(this);
        tvScale2.setOnClickListener(this);
        tvScale3.setOnClickListener(this);
        tvPopClose.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first fires the dismiss listener, so the window's brightness comes back
        // whichever option was tapped, including close.
        popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.tv_edit_photo_pop_orginal:
                cropImageView.setFixedAspectRatio(false);
                break;
            case R.id.tv_edit_photo_pop_square:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
                break;
            case R.id.tv_edit_photo_pop_scale1:
                cropImageView.setFixedAspectRatio(true);
                // Ratios are width to height: with 3:2, a crop box 300px wide is 200px tall.
                cropImageView.setAspectRatio(3, 2);
                break;
            case R.id.tv_edit_photo_pop_scale2:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
                break;
            case R.id.tv_edit_photo_pop_scale3:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
                break;
            default:
                break;
        }
        ivEditPhoneScale.setAlpha(1.0f);
    }

    public void alphaAnim(View v) {
        v.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
        // The animation runs for 250 ms from 50% to full opacity; it changes only how the view is
        // drawn, not the view's alpha property.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(250);
        v.startAnimation(aa);
    }

    @Override
    public void finish() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.isRecycled();
        }
        super.finish();
    }
}
