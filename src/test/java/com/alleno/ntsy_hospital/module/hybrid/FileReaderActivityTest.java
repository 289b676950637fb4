/*
 * Uploads a one-page PDF written into the cache directory through FileTransfer, then opens
 * FileReaderActivity with the URL the upload returned. It checks that the PDFView loads one page,
 * that the title ends with the file name, and that tapping tv_right starts an ACTION_VIEW intent
 * carrying that same URL. ShadowPdfProcessor is installed as a Robolectric shadow for the class,
 * and HospitalServer runs across its tests.
 */
package com.alleno.ntsy_hospital.module.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.hybrid.activity.FileReaderActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.patient.ShadowPdfProcessor;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.hospital.HospitalServer;

/** A file on the server is downloaded and shown as PDF pages; "下载" hands its address to another app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class FileReaderActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void serverFileIsDownloadedAndPreviewed() throws Exception {
        // Grants both storage permissions on the application shadow, so any runtime permission
        // check made during the download finds them already granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StaffSession.login("1250_doctor", "Doctor@123", true);
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        // A minimal PDF: a catalog, a page tree with Count 1 and a single page object, so a
        // correct load gives exactly one page; ISO-8859-1 writes each character as one byte.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        // A one-slot array lets the anonymous callback hand its result out; success and error both
        // fill it, so the await below always ends, and an error's text then shows up as a wrong
        // URL in the later assertions.
        final String[] url = new String[1];
        FileTransfer.upload(Uri.fromFile(pdf), new UploadCallback<String>() {
            public void onProgress(int progress, long total) {
            }

            public void onSuccess(String data) {
                url[0] = data;
            }

            public void onError(TxException e) {
                url[0] = e.toString();
            }
        });
        // The upload reports back asynchronously, so the reader is opened only after the callback
        // has written the slot.
        Screens.await(() -> url[0] != null);

        FileReaderActivity reader = Screens.open(FileReaderActivity.class, new Intent().putExtra("fileUrl", url[0]), null);
        PDFView pages = reader.findViewById(R.id.pdf_view);
        // The document loads after the screen opens, so the test waits for any page before
        // asserting the exact count of 1.
        Screens.await(() -> pages.getPageCount() > 0);
        assertEquals(1, pages.getPageCount());
        assertTrue(((TextView) reader.findViewById(R.id.tv_title)).getText().toString().endsWith("report.pdf"));

        // tv_right is the 下载 control; Robolectric records the resulting intent on the activity
        // shadow instead of starting another app.
        reader.findViewById(R.id.tv_right).performClick();
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url[0], open.getDataString());
    }
}
