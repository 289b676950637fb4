/*
 * Works as a layout-less router activity: it reads a username from its intent, looks up that
 * user's role, opens the matching screen and then finishes itself. "system" users go to message
 * settings. Patients and child patients open a web patient page built from the current session's
 * extra data. Everyone else goes to ContactInfoActivity. For patients, the page variant waits on
 * an asynchronous business-type lookup, so finish happens only when that callback fires.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.helper.BizTypeHelper;
import com.alleno.ntsy_hospital.module.function.activity.MessageSetActivity;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.router.AppRouter;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

public class RouterContactInfoActivity extends BaseActivity {

    /**
     * The username extra set here is the only input initData reads.
     */
    public static void start(Context context, String username) {
        Intent intent = new Intent(context, RouterContactInfoActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    @Override
    public int getViewByXml() {
        // Returning 0 means no layout is inflated; the activity only dispatches and closes.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String username = getIntent().getStringExtra("username");
        String userRole = MessageDataEx.getIMUserRole(username);
        switch (userRole) {
            case "system":
                MessageSetActivity.start(this, username);
                finish();
                break;
            case "patient":
            case "child_patient":
                String patientId = "";
                String section_id = "";
                // Any failure while reading the session extra, including missing data, leaves both
                // ids as empty strings, and the flow continues with them.
                try {
                    IMGroupExtraBean extra = MessageDataEx.getIMExtra(DemoCache.getSessionId());
                    patientId = extra.getData().getPatient_id();
                    section_id = extra.getData().getSection_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into final locals because the anonymous callback below can only capture
                // effectively final values.
                String finalPatientId = patientId;
                String finalSection_id = section_id;
                // The activity stays open until this callback runs; openPatientInfo is what
                // finishes it for this branch.
                BizTypeHelper.getInstance().findBizType(this, section_id, true, new BizTypeHelper.BizTypeCallback() {
                    @Override
                    public void callback(String bizType) {
                        openPatientInfo(finalPatientId, finalSection_id, bizType);
                    }
                });
                break;
            default:
                Intent intent = new Intent(this, ContactInfoActivity.class);
                intent.putExtra("username", username);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void openPatientInfo(String patientId, String section_id, String bizType) {
        String url = String.format("https://portal.example:18081/front/hospital-doctor/#/patientInfo?patient_id=%s&section_id=%s", patientId, section_id);
        // Only the exact bizType "chronic" switches to the second page, which also adds type=mb;
        // null, empty or any other value keeps the default page.
        if (!TextUtils.isEmpty(bizType) && TextUtils.equals(bizType, "chronic")) {
            url = String.format("https://portal.example:18081/front/hospital/#/chronic-doctor-front/#/patientInfo?patient_id=%s&section_id=%s&type=mb", patientId, section_id);
        }

        AppRouter.openWebActivity(url);
        finish();
    }
}
