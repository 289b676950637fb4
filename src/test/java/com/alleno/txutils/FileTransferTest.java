package com.alleno.txutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.alleno.txutils.network.api.SysUserApi;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.hospital.HospitalServer;

/** Downloads (app update) and uploads (avatar) against the hospital server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferTest {

    private final Object[] got = new Object[1];
    private File dir;

    @Before
    public void start() {
        HospitalServer.start();
        TxManager.getInstance().init(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    @After
    public void stop() {
        HospitalServer.stop();
        System.clearProperty(HospitalServer.PROPERTY);
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object result = got[0];
        got[0] = null;
        return result;
    }

    private final DownloadCallback download = new DownloadCallback() {
        @Override
        public void onProgress(int progress, long total) {
        }

        @Override
        public void onSuccess(File file) {
            got[0] = file;
        }

        @Override
        public void onError(TxException e) {
            got[0] = e;
        }
    };

    @Test
    public void exampleHostDownloadsFromTheConfiguredServer() throws Exception {
        FileTransfer.download("https://hospital.example:18081/files/app-1.0.0.apk", dir.getPath(), "app.apk", download);
        byte[] bytes = Files.readAllBytes(((File) await()).toPath());
        assertEquals("PK", new String(bytes, 0, 2, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void uploadedFileDownloadsBack() throws Exception {
        HttpResultNew<SessionResult> login = ServiceFactory.getService(SysUserApi.class).loginWithPassword(
                RequestBody.create(MediaType.parse("application/json"), "{\"username\":\"1250_doctor\",\"password\":\""
                        + Md5Util.md5Hex("Doctor@123") + "\",\"device_id\":\"t1\"}")).execute();
        SessionManager.getInstance().setAccessToken(RuntimeEnvironment.getApplication(), login.getData().getAccess_token());
        File src = new File(dir, "avatar.jpg");
        Files.write(src.toPath(), "avatar-bytes".getBytes(StandardCharsets.UTF_8));

        FileTransfer.upload(Uri.fromFile(src), new UploadCallback<String>() {
            @Override
            public void onProgress(int progress, long total) {
            }

            @Override
            public void onSuccess(String url) {
                got[0] = url;
            }

            @Override
            public void onError(TxException e) {
                got[0] = e;
            }
        });
        FileTransfer.download((String) await(), dir.getPath(), download);
        assertEquals("avatar-bytes", new String(Files.readAllBytes(((File) await()).toPath()), StandardCharsets.UTF_8));
    }
}
