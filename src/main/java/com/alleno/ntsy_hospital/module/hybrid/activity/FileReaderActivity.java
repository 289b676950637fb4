/*
 * Shows a PDF in a PDFView, from either a local path or an http(s) URL, and can turn base64
 * content into a temporary PDF before opening it. start puts the path and optional name into the
 * launch bundle. setTitleName reads them into fields, and initData then loads from fileUrl. Remote
 * files are downloaded into the file_reader storage dir, which is emptied before each download and
 * on destroy. Any load failure ends in a dialog that either closes the screen or hands the path to
 * an external viewer through the title bar's right button.
 */
package com.alleno.ntsy_hospital.module.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.widget.LoadingDialog;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.StorageUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileReaderActivity extends BaseTitleActivity {
    private String fileUrl;
    private String fileName;
    private PDFView pdfView;

    @Override
    public int getViewByXml() {
        return R.layout.activity_web_file_reader;
    }

    @Override
    protected void setTitleName(TextView titleName) {
        // Fills fileUrl and fileName here, before initData reads fileUrl; the title is then worked
        // out from these values.
        loadIntentExtras();
        titleName.setText(resolveTitle(fileUrl));

    }

    @Override
    public void initView() {
        pdfView = findViewById(R.id.pdf_view);
    }

    @Override
    public void initData() {
        loadFromPath(fileUrl);
    }

    public static void start(String filePath) {
        start(filePath, "");
    }

    /**
     * An empty path only shows a toast and opens nothing. fileName may be empty, in which case
     * resolveTitle derives the title.
     */
    public static void start(String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShortGlobal("文件URI不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", filePath);
        bundle.putString("fileName", fileName);
        ActivityUtils.startActivity(bundle, FileReaderActivity.class);
    }

    public static void startBase64(String base64String){
        startBase64(base64String, "");
    }

    /**
     * Decodes on an IO thread, writes a temp PDF with a fixed name, then opens it through start.
     * Each call overwrites the previous preview file.
     */
    public static void startBase64(String base64String, String fileName) {

        if (TextUtils.isEmpty(base64String)) {
            ToastUtils.showShortGlobal("文件信息不能为空");
            return;
        }
        // Shared between the UI-thread timer and onSuccess; it is set false once the result
        // arrives.
        AtomicBoolean isRunning = new AtomicBoolean(true);
        // With no top activity there is no dialog, and the null checks below skip showing and
        // dismissing it.
        Activity activity = ActivityUtils.getTopActivity();
        LoadingDialog dialog = null;
        if (activity != null) {
            dialog = new LoadingDialog(activity);
        }
        final LoadingDialog finalDialog = dialog;
        // Waits 500 ms and shows the dialog only if work is still running, so a quick decode never
        // flashes it.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (isRunning.get()) {
                if (finalDialog != null) {
                    finalDialog.show();
                }
            }
        }, 500);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask() {
            @Override
            public Object doInBackground() throws Throwable {
                try {
                    //生成临时文件
                    final String temp_filename = StorageUtils.getDir("file_reader") + "/temp_preview_file.pdf";
                    // Strips a data-URI prefix up to the first comma. With no comma, indexOf gives
                    // -1, so substring(0) keeps the whole string.
                    String pure_base64Encoded = base64String.substring(base64String.indexOf(",") + 1);
                    // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException,
                    // which is caught below and becomes an empty result.
                    byte[] decodedStringByte = Base64.decode(pure_base64Encoded, 0);
                    // An empty string marks failure, both for a failed write and for any
                    // exception; onSuccess checks for it.
                    if (FileIOUtils.writeFileFromBytesByStream(temp_filename, decodedStringByte)) {
                        return temp_filename;
                    } else {
                        return "";
                    }
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public void onSuccess(Object result) {
                isRunning.set(false);
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                String path = (String) result;
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showShortGlobal("文件异常");
                } else {
                    // Uses a default title when no name was given; otherwise the title would come
                    // from the temp file's name.
                    FileReaderActivity.start(path, TextUtils.isEmpty(fileName)?"预览" : fileName);
                }

            }
        });
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("fileName");
    }

    /**
     * Any path starting with "http", which includes https, is downloaded first and gets a download
     * button. Anything else is treated as a local file path.
     */
    private void loadFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShortGlobal("文件路径无效");
            finish();
            return;
        }
        if (path.startsWith("http")) {
            setupDownloadButton(path);
            downloadFile(path);
        } else {
            showPdf(FileUtils.getFileByPath(path));
        }
    }

    private void showUnsupportedDialog() {
        new MessageDialog(this)
                .setTitleText("提示")
                .setContentText("暂不支持该类型文件预览，请前往下载查看")
                .setCancelButton("取消", this::onCancelClicked)
                .setConfirmButton("下载查看", this::onDownloadClicked)
                .showDialog(false);
    }

    /**
     * Closing the dialog also closes the screen, since nothing is left to show.
     */
    private void onCancelClicked(MessageDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Fires the right title button's listener, which setupDownloadButton sets only for remote
     * files, then closes the screen.
     */
    private void onDownloadClicked(MessageDialog dialog, View view) {
        tvRight.performClick();
        dialog.dismiss();
        finish();
    }

    private void setupDownloadButton(String path) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("下载");
        tvRight.setOnClickListener(v -> openFileExternally(path, v));
    }

    /**
     * Hands the original URL, not the downloaded copy, to an external app through AppRouter's view
     * intent.
     */
    private void openFileExternally(String path, View v) {
        AppRouter.openViewIntent(this, path);
    }

    private void downloadFile(String url) {
        // Empties the cache dir first, so the fresh download is the only file there.
        FileUtils.deleteAllInDir(getCachePath());
        LoadingDialog dialog = new LoadingDialog(this);

        // The loading dialog is shown after this call returns. Both callbacks dismiss it only if
        // it is showing, then either display the file or fall back to the unsupported dialog.
        FileTransfer.download(url, getCachePath(), new DownloadCallback() {
            @Override
            public void onProgress(int progress, long total) {
            }

            @Override
            public void onSuccess(File file) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showPdf(file);
            }

            @Override
            public void onError(TxException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showUnsupportedDialog();
            }
        });
        dialog.show();
    }

    private void showPdf(File file) {
        try {
            // Loads only when the file exists; otherwise, or on any exception, the
            // unsupported-type dialog offers external opening instead.
            if (FileUtils.isFileExists(file)) {
                pdfView.fromFile(file)
                        .onError(this::logLoadError)
                        .load();
                return;
            }
            showUnsupportedDialog();
        } catch (Exception e) {
            showUnsupportedDialog();
        }
    }

    /**
     * PDFView load errors are logged with their message and fall back to the same unsupported
     * dialog.
     */
    private void logLoadError(Throwable t) {
        LogUtils.eTag("file reader", t.getMessage());
        showUnsupportedDialog();
    }

    private String getCachePath() {
        return StorageUtils.getDir("file_reader").getAbsolutePath();
    }

    /**
     * An explicit fileName wins. Otherwise a PDF path gives its URL-decoded last segment, so
     * .../a%20b.pdf becomes "a b.pdf"; anything else, or an exception, keeps the default title.
     */
    private CharSequence resolveTitle(String path) {
        String title = "文件预览";
        if (!TextUtils.isEmpty(fileName)) {
            title = fileName;
        } else {
            try {
                if (StorageUtils.isPdfFile(path)) {
                    title = FileUtils.getFileName(path);
                    title = EncodeUtils.urlDecode(title);
                }
            } catch (Exception e) {
            }
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes both downloaded files and any base64 temp file.
        FileUtils.deleteAllInDir(getCachePath());
    }
}
