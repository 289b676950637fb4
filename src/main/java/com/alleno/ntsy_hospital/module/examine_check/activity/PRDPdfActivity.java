/*
 * Shows a cached PDF report from the app's storage folder, or a "no data" message when there is
 * nothing to show. Startup waits on storage permissions: init goes ahead only when none are
 * denied, and otherwise requests them. Both the permission result and any activity result re-run
 * the check, which calls init again when granted or shows a help dialog that closes the screen
 * when denied. The file name comes from "key1" with spaces and colons removed, inside a pdf_cache
 * folder, and the last page reached is reused as the opening page.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.permissions.PermissionCallback;
import com.alleno.ntsy_hospital.permissions.PermissionHelper;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.util.StorageUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

public class PRDPdfActivity extends BaseTitleActivity implements OnLoadCompleteListener, OnPageChangeListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_error)
    TextView tvError;

    File pdfFile;
    String fileName;

    /**
     * Updated by onPageChanged; loadPdf opens at this page, so a reload returns to where the
     * reader was.
     */
    Integer currentPage = 0;
    public final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getViewByXml() {
        return R.layout.activity_medical_pdf;
    }

    @Override
    protected void init() {
        // While any permission is missing, super.init is skipped and view setup waits for the
        // permission flow.
        if (PermissionHelper.getInstance().hasDeniedPermissions(this, permissions)) {
            PermissionHelper.getInstance().requestPermissions(this, permissions);
        } else {
            super.init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkPermissionAndLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissionAndLoad();
    }

    private void checkPermissionAndLoad() {
        PermissionHelper.getInstance().checkPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Calls init again rather than super.init, so the permission check repeats before
                // setup.
                init();
            }

            @Override
            public void onDenied() {
                PermissionHelper.showHelpDialogWithListener(PRDPdfActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A caller can mark that there is no report, which skips the file lookup.
        boolean isEmpty = getIntent().getBooleanExtra("isFirstEmpty", false);
        if (isEmpty) {
            showMessage("暂无相关数据");
            return;
        }
        fileName = StringUtils.removeSpacesAndColons(getIntent().getStringExtra("key1"));
        pdfFile = new File(getPdfCacheDir(), fileName);
        // A missing file and an empty file both show the same message.
        if (pdfFile.exists()) {
            if (pdfFile.length() == 0) {
                showMessage("暂无相关数据");
            } else {
                loadPdf(pdfFile);
            }
        } else {
            showMessage("暂无相关数据");
        }
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    private void showMessage(String message) {
        // Both views are null-checked before use.
        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(message);
        }
        if (pdfView != null) {
            pdfView.setVisibility(View.GONE);
        }
    }

    private void loadPdf(File pdfFile) {
        pdfView.fromFile(pdfFile)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
        pdfView.setVisibility(View.VISIBLE);
    }


    /**
     * 获取PDF文件的缓存目录
     */
    public File getPdfCacheDir() {
        // mkdirs creates any missing parent folders, so this also works the first time it runs.
        File dir = new File(getAppCacheDir(), "pdf_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;

    }

    /**
     * 获取当前App的缓存路径
     */
    private File getAppCacheDir() {
        // The subdirectory name is the package name with the "com.alleno." prefix stripped.
        File dir = new File(StorageUtils.getStorageDir(), getPackageName().replace("com.alleno.", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }
}
