/*
 * Opens each record screen for one inpatient serial number against HospitalServer and checks that
 * each shows text the server returns. PDF processing is replaced by ShadowPdfProcessor.
 * Screens.open is given a string to wait for before it returns, and tapRow yields the intent a
 * list row starts, which is then opened as the detail screen. PDF screens are checked by their
 * page count through pdfPages. Before each test, storage permissions are granted and a doctor is
 * logged in.
 */
package com.alleno.ntsy_hospital.module.case_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.case_history.activity.CaseListActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.ORDAndPRDPdfActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.OperationRecordDetailActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.OperationRecordsActivity;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.examine_check.activity.CheckListActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.ExamineDetailActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.ExamineListActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.PathologicalReportActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.PathologicalReportDetailActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.patient.ShadowPdfProcessor;
import com.alleno.ntsy_hospital.module.patient.activity.CommonPdfActivity;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.txutils.util.JsonUtils;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.hospital.HospitalServer;

/** Each record of a patient loads: progress notes, front page, operations, checks, lab results, pathology (PDFs render pages). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class PatientRecordsTest {
    private static final String SN = "ZY2026000101";
    /**
     * The Patient is parsed from JSON with the serial number and admission time; screens that take
     * a whole Patient get this object, while list screens get the serial string.
     */
    private final Patient patient = JsonUtils.fromJson("{\"in_hospital_sn\":\"" + SN + "\",\"in_date\":\"2026-12-08 10:00:00\"}", Patient.class);

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void login() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    /**
     * Chooses the class from the intent's component: CommonPdfActivity when it is named, and
     * ORDAndPRDPdfActivity for anything else. It opens the screen without waiting for any text and
     * then waits until at least one page is counted.
     */
    private static int pdfPages(Intent intent) throws Exception {
        Class<? extends Activity> cls = intent.getComponent().getClassName().equals(CommonPdfActivity.class.getName())
                ? CommonPdfActivity.class : ORDAndPRDPdfActivity.class;
        Activity pdf = Screens.open(cls, intent, null);
        PDFView view = pdf.findViewById(R.id.pdfView);
        Screens.await(() -> view.getPageCount() > 0);
        return view.getPageCount();
    }

    @Test
    public void progressNotesListAndOpenAsPdf() throws Exception {
        // The note's PDF intent is built by hand with its file name, id and title, rather than by
        // tapping a row.
        CaseListActivity list = Screens.open(CaseListActivity.class, new Intent().putExtra("key1", SN), "首次病程记录");
        assertTrue(Screens.text(list).contains("张明"));
        Intent note = new Intent(list, CommonPdfActivity.class).putExtra("key1", "P1002.pdf").putExtra("key2", "P1002").putExtra("title", "上级医师查房记录");
        assertEquals(1, pdfPages(note));
    }

    @Test
    public void frontPageShowsTheStay() throws Exception {
        // The front page is passed the Patient object under "key1", unlike the list screens, which
        // take the serial number.
        String shown = Screens.text(Screens.open(MedicalRecordsActivity.class, new Intent().putExtra("key1", patient), "南通市崇川区"));
        assertTrue(shown, shown.contains("不稳定型心绞痛") && shown.contains("13900000102"));
    }

    @Test
    public void operationRecordOpensItsPdf() throws Exception {
        OperationRecordsActivity list = Screens.open(OperationRecordsActivity.class, new Intent().putExtra("key1", SN), "冠状动脉造影术");
        // The row's intent opens the detail screen, which is ready once "局部麻醉" is shown.
        Activity detail = Screens.open(OperationRecordDetailActivity.class, Screens.tapRow(list, "冠状动脉造影术"), "局部麻醉");
        detail.findViewById(R.id.tv_pdf).performClick();
        assertEquals(1, pdfPages(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void checksAndLabResultsLoad() throws Exception {
        // The date range and patient are shared; each screen gets its own copy through new
        // Intent(range).
        Intent range = new Intent().putExtra("key1", patient).putExtra("start_time", "2026-12-08").putExtra("end_time", "2026-12-31").putExtra("key2", true);
        String checks = Screens.text(Screens.open(CheckListActivity.class, new Intent(range), "心脏彩超"));
        assertTrue(checks, checks.contains("左室舒张功能减低"));

        ExamineListActivity labs = Screens.open(ExamineListActivity.class, new Intent(range), "血常规");
        ExamineDetailActivity detail = Screens.open(ExamineDetailActivity.class, Screens.tapRow(labs, "血常规"), "血常规");
        WebView web = detail.findViewById(R.id.web_exam);
        // The detail screen first loads a local asset page.
        assertEquals("file:///android_asset/exam_detail_new.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView never finishes loading by itself, so onPageFinished is called by
        // hand, and that triggers the data push.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The results arrive as a javascript: URL that calls onDataReceived, which is then checked
        // for a lab item.
        Screens.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onDataReceived("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("血红蛋白"));
    }

    @Test
    public void pathologyReportShowsDetailAndPdf() throws Exception {
        PathologicalReportActivity list = Screens.open(PathologicalReportActivity.class, new Intent().putExtra("key1", SN), "（胃窦）黏膜慢性炎");
        PathologicalReportDetailActivity detail = Screens.open(PathologicalReportDetailActivity.class,
                Screens.tapRow(list, "（胃窦）黏膜慢性炎"), "镜下见胃黏膜慢性炎症细胞浸润");
        detail.findViewById(R.id.tv_pdf).performClick();
        // The detail screen's PDF button starts a viewer whose document must render one page.
        assertEquals(1, pdfPages(shadowOf(detail).getNextStartedActivity()));
    }
}
