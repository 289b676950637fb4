/*
 * Shows a progress-detail PDF, reading it from a local cache file when one exists and otherwise
 * fetching it as base64 from the case-history API and writing it to disk first. Storage
 * permissions gate startup: init requests them while any are denied, and both result callbacks
 * recheck them and then either rerun init or show a help dialog that closes the screen. initView
 * picks the source from the intent extras, loadRemotePdf and saveBase64Pdf produce the file, and
 * showPdf renders it. currentPage follows the viewer so that a reload opens at the same page.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.api.CaseHistoryApi;
import com.alleno.ntsy_hospital.module.case_history.model.PatientProgressDetailResult;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.permissions.PermissionCallback;
import com.alleno.ntsy_hospital.permissions.PermissionHelper;
import com.alleno.ntsy_hospital.utils.StorageUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.PathUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CommonPdfActivity extends BaseTitleActivity implements OnLoadCompleteListener, OnPageChangeListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * The file read and written by every step; saveBase64Pdf repoints it to external storage when
     * the cache write fails.
     */
    File pdfFile;
    String fileName;
    /**
     * The last page reported by the viewer, used as the default page each time showPdf loads a
     * file.
     */
    Integer currentPage = 0;

    @Override
    public int getViewByXml() {
        return R.layout.activity_medical_pdf;
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadComplete(int nbPages) {
    }

    /**
     * init only goes on to the base setup when PermissionHelper reports neither of these as
     * denied.
     */
    public final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void init() {
        // While permissions are missing, base initialization is skipped; it runs later when
        // requestStoragePermission calls init again after they are granted.
        if (PermissionHelper.getInstance().hasDeniedPermissions(this, permissions)) {
            PermissionHelper.getInstance().requestPermissions(this, permissions);
        } else {
            super.init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result triggers a fresh permission check, whatever the request code.
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        PermissionHelper.getInstance().checkPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Calling init again now passes the permission test and reaches super.init.
                init();
            }

            @Override
            public void onDenied() {
                // With permissions still denied, clicking the help dialog finishes the activity.
                PermissionHelper.showHelpDialogWithListener(CommonPdfActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        // isFirstEmpty lets the caller skip both the cache and the network and show the no-data
        // message at once.
        if (getIntent().getBooleanExtra("isFirstEmpty", false)) {
            showError("暂无相关数据");
        } else {
            fileName = StringUtils.removeSpacesAndColons(getIntent().getStringExtra("key1"));
            pdfFile = new File(getPdfCacheDir(), fileName);
            // A cached file of zero bytes counts as known-empty data, so it shows the no-data
            // message rather than being refetched or rendered.
            if (pdfFile.exists()) {
                if (pdfFile.length() == 0) {
                    showError("暂无相关数据");
                } else {
                    showPdf(pdfFile);
                }
            } else {
                // Only a missing cache file triggers a fetch; a nonempty cached file is never
                // refreshed here.
                loadRemotePdf();
            }
        }
    }

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText(getIntent().getStringExtra("title"));
    }

    private void loadRemotePdf() {
        String key2 = getIntent().getStringExtra("key2");
        // key2 identifies the record on the server, and the call is stored in the inherited mCall
        // field.
        mCall = ServiceFactory.getService(CaseHistoryApi.class).getProgressDetail(key2);
        mCall.enqueue(new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object result) {
                // The callback is raw, so the result is cast to the expected response type here.
                onDetailLoaded((HttpResultNew<PatientProgressDetailResult>) result);
            }

            @Override
            public void onStart(retrofit2.Call call) {
                loadingDialog.show();
            }

            // A null data object and a null pdf_base64 both lead to the no-data message; the
            // loading dialog is dismissed after either the write or the error.
            public void onDetailLoaded(HttpResultNew<PatientProgressDetailResult> r) {
                String base64 = null;
                if (r.getData() != null) {
                    base64 = r.getData().getPdf_base64();
                }

                if (base64 != null) {
                    CommonPdfActivity.this.saveBase64Pdf(base64);
                } else {
                    CommonPdfActivity.this.showError("暂无相关数据");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException e) {
                CommonPdfActivity.this.showError(e.getDetailMessage());
            }
        });
    }

    private void showError(String message) {
        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(message);
        }
        if (pdfView != null) {
            pdfView.setVisibility(View.GONE);
        }
    }

    //将base64转换成pdf
    private void saveBase64Pdf(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(pdfFile);
            outputStream.write(bytes);
            outputStream.flush();
            // showPdf runs only after the whole write has succeeded, with pdfFile still pointing
            // at the cache location.
            showPdf(pdfFile);
        } catch (IOException e) {
            //写入失败时，改写到另一个存储路径
            try {
                // getExternalPdfFile returns null when no storage path is found; that case is
                // treated as a write failure.
                pdfFile = getExternalPdfFile(fileName);
                if (pdfFile == null) {
                    throw new IOException("No storage path found");
                }
                // The fallback writes the same bytes to the external file; if this also fails, the
                // exception is only logged and neither the PDF nor an error is shown.
                outputStream = new FileOutputStream(pdfFile);
                outputStream.write(bytes);
                outputStream.flush();
                showPdf(pdfFile);
            } catch (IOException innerException) {
                innerException.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            // outputStream stays null when no stream was opened, so close is skipped.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showPdf(File file) {
        // The viewer reports load and page changes back to this activity and opens at currentPage,
        // so a reload keeps the reader's position.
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
        // Cache files live under the PathUtils root directory, inside the app folder, in
        // pdf_cache; any missing folders are created on each call.
        File cacheDir = new File(getAppCacheDir(), "pdf_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private File getAppCacheDir() {
        // The folder name is the package name without the "com.alleno." prefix, e.g.
        // "com.alleno.ntsy_hospital" becomes "ntsy_hospital".
        File dir = new File(PathUtils.getRootDir(), getPackageName().replace("com.alleno.", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns null when StorageUtils reports no paths. Otherwise the file sits in pdf_cache under
     * the full package name on the first reported path, whereas getAppCacheDir strips the prefix.
     */
    private File getExternalPdfFile(String fileName) {
        File photoFile = null;
        List<String> paths = StorageUtils.getStoragePaths(this, true);
        if (paths.size() > 0) {
            String path = paths.get(0);
            File dir = new File(path + File.separator + getPackageName() + File.separator + "pdf_cache");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            photoFile = new File(dir, fileName);
        }
        return photoFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }
}
