/*
 * Shows a PDF report once storage permissions are granted, reusing a locally cached copy when one
 * exists. init asks for the permissions or hands over to the base class. Permission and activity
 * results both re-run checkPermissions, which calls init again on grant, or shows a help dialog
 * that closes the screen on denial. initView builds the cache path from the "key1" extra and shows
 * a non-empty cached file, or downloads the PDF as base64 from the endpoint that "from" selects.
 * The decoded bytes are written to disk and opened in PDFView, and page changes are tracked in
 * currentPage.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.PathologyApi;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.model.PdfBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.permissions.PermissionCallback;
import com.alleno.ntsy_hospital.permissions.PermissionHelper;
import com.alleno.ntsy_hospital.utils.StorageUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ORDAndPRDPdfActivity extends BaseTitleActivity implements OnLoadCompleteListener, OnPageChangeListener {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Last page reported by onPageChanged, passed as defaultPage in showPdf so a later load
     * reopens on that page; starts at 0.
     */
    Integer currentPage = 0;
    File cacheFile;
    String fileName;
    /**
     * The same two storage permissions are tested in init and again in checkPermissions.
     */
    public final String[] permissions = new String[]{Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void init() {
        // While any permission is denied, super.init is skipped and setup resumes only after the
        // permission check passes in checkPermissions.
        if (PermissionHelper.getInstance().hasDeniedPermissions(this, permissions)) {
            PermissionHelper.getInstance().requestPermissions(this, permissions);
        } else {
            super.init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result re-runs the permission check, so a grant made meanwhile re-enters
        // init.
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissions();
    }

    /**
     * On grant init runs again, and now passes its denied test and reaches super.init; on denial
     * the help dialog's button finishes the activity.
     */
    private void checkPermissions() {
        PermissionHelper.getInstance().checkPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                init();
            }

            @Override
            public void onDenied() {
                PermissionHelper.showHelpDialogWithListener(ORDAndPRDPdfActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_medical_pdf;
    }

    @Override
    public void initView() {
        // The cache file name comes from the "key1" extra, with spaces and colons removed.
        fileName = StringUtils.removeSpacesAndColons(getIntent().getStringExtra("key1"));
        File pdfCacheDir = getPdfCacheDir();
        cacheFile = new File(pdfCacheDir, fileName);
        // Canonical path check: a name like "../x.pdf" resolves beside pdf_cache rather than
        // inside it, so the error is shown and no request is sent.
        if (!isInsideDir(pdfCacheDir, cacheFile)) {
            showError("暂无相关数据");
            return;
        }
        // An existing cache file skips the network; a zero-length one counts as no data and is not
        // fetched again.
        if (cacheFile.exists()) {
            if (cacheFile.length() == 0) {
                showError("暂无相关数据");
            } else {
                showPdf(cacheFile);
            }
        } else {
            loadPdfFromNetwork();
        }
    }

    @Override
    protected void setTitleName(TextView tv_titleName) {
        tv_titleName.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {

    }

    /**
     * "key2" is the request key and "from" picks the endpoint: "ord" calls getOtherPdf, "prd"
     * calls getPdf, and an empty or other value sends nothing.
     */
    private void loadPdfFromNetwork() {
        String key2 = getIntent().getStringExtra("key2");
        String from = getIntent().getStringExtra("from");
        BaseNetworkCallback<HttpResultNew<PdfBean>> callback = new BaseNetworkCallback<HttpResultNew<PdfBean>>(this) {
            @Override
            public void onStart(retrofit2.Call call) {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(HttpResultNew<PdfBean> result) {
                // A null body or null pdf_base64 both end in the same message, and the loading
                // dialog is dismissed after either branch.
                if (result.getData() != null) {
                    String pdf_base64 = result.getData().getPdf_base64();
                    if (pdf_base64 != null) {
                        savePdfFromBase64(pdf_base64);
                    } else {
                        showError("暂无相关数据");
                    }
                } else {
                    showError("暂无相关数据");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException e) {
                showError(e.getDetailMessage());
                loadingDialog.dismiss();
            }
        };
        if (!TextUtils.isEmpty(from)) {
            switch (from) {
                case "ord":
                    mCall = PathologyApi.getOtherPdf(key2, callback);
                    break;
                case "prd":
                    mCall = PathologyApi.getPdf(key2, callback);
                    break;
            }
        }
    }

    /**
     * Both views are null-checked because they are only assigned by the ButterKnife bind in
     * onCreate.
     */
    private void showError(String msg) {
        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(msg);
        }
        if (pdfView != null)
            pdfView.setVisibility(View.GONE);
    }

    private void savePdfFromBase64(String base64String) {
        byte[] decodedPdf = Base64.decode(base64String, Base64.DEFAULT);
        // 保存 PDF 文件
        FileOutputStream fos = null;
        try {
            // The internal cache file is tried first; on IOException the same bytes go to an
            // external path, and cacheFile is pointed there.
            fos = new FileOutputStream(cacheFile);
            fos.write(decodedPdf);
            fos.flush();
            showPdf(cacheFile);
        } catch (IOException e) {
            // 写入失败时改用外部存储目录
            try {
                File externalFile = getExternalPdfFile(fileName);
                if (externalFile == null) {
                    showError("暂无相关数据");
                    return;
                }
                // cacheFile now names the external copy, which is the file that gets displayed.
                cacheFile = externalFile;
                fos = new FileOutputStream(cacheFile);
                fos.write(decodedPdf);
                fos.flush();
                showPdf(cacheFile);
            } catch (IOException e1) {
                // A failure on the external path is only logged.
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens at currentPage and reports page changes and load completion back to this activity; the
     * view is made visible even if it was hidden by showError.
     */
    private void showPdf(File file) {
        pdfView.fromFile(file)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
        pdfView.setVisibility(View.VISIBLE);
    }

    public File getPdfCacheDir() {
        // pdf_cache sits under the app root folder; the result of mkdirs is not checked.
        File pdfDir = new File(getAppRootDir(), "pdf_cache");
        if (!pdfDir.exists()) {
            pdfDir.mkdirs(); // 确保目录存在
        }
        return pdfDir;
    }

    /**
     * The trailing separator stops a sibling such as "pdf_cache2" from matching the "pdf_cache"
     * prefix, and the directory itself also fails; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private File getAppRootDir() {
        // The package prefix is dropped for the folder name: "com.alleno.ntsy_hospital" gives
        // "ntsy_hospital" under FileUtils.getRootDir().
        File dir = new File(FileUtils.getRootDir(), getPackageName().replace("com.alleno.", ""));
        if (!dir.exists()) {
            dir.mkdirs(); // 确保目录存在
        }
        return dir;
    }

    /**
     * Uses the first path from StorageUtils.getStoragePaths with package name and pdf_cache
     * appended; returns null when no path is found, which the caller shows as no data.
     */
    private File getExternalPdfFile(String fileName) {
        File file = null;
        List<String> externalFilesDirs = StorageUtils.getStoragePaths(this, true);
        if (externalFilesDirs.size() > 0) {
            String externalFilesDir = externalFilesDirs.get(0);
            File externalFdr = new File(externalFilesDir + File.separator + getPackageName() + File.separator + "pdf_cache");
            if (!externalFdr.exists()) {
                externalFdr.mkdirs(); // 确保目录存在
            }
            file = new File(externalFdr, fileName);
        }
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pdfView and tvError stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Only the page index is kept; pageCount is ignored.
        this.currentPage = page;
    }

    @Override
    public void loadComplete(int nbPages) {

    }
}
