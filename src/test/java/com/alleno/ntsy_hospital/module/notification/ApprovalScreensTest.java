/*
 * Opens each screen through Screens.open, which waits for a given text, and follows its onward
 * step. The approval detail's right button starts its history list. The antibiotic screen shows
 * today's date and the operation screen its schedule title. A row in the notice list starts its
 * detail. No login or server is set up for these screens.
 */
package com.alleno.ntsy_hospital.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.antibacterial_manage.activity.AntibacterialDetailActivity;
import com.alleno.ntsy_hospital.module.antibacterial_manage.activity.AntibacterialHistoryActivity;
import com.alleno.ntsy_hospital.module.antibiotic_manage.activity.AntibioticDetailActivity;
import com.alleno.ntsy_hospital.module.notification.activity.NotificationDetailActivity;
import com.alleno.ntsy_hospital.module.notification.activity.NotificationListActivity;
import com.alleno.ntsy_hospital.module.operation_narcosis.activity.OperationActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The approval, operation-schedule and meeting-notice screens (placeholders with no backend) open and lead on. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalScreensTest {

    @Test
    public void screensOpenAndLeadOn() throws Exception {
        AntibacterialDetailActivity approval = Screens.open(AntibacterialDetailActivity.class, new Intent(), "授权审批");
        approval.findViewById(R.id.tv_right).performClick();
        Intent history = shadowOf(approval).getNextStartedActivity();
        assertEquals(AntibacterialHistoryActivity.class.getName(), history.getComponent().getClassName());
        AntibacterialHistoryActivity past = Screens.open(AntibacterialHistoryActivity.class, history, "历史");
        // The history list must hold exactly ten rows.
        assertEquals(10, ((RecyclerView) past.findViewById(R.id.rv)).getAdapter().getItemCount());

        String antibiotic = Screens.text(Screens.open(AntibioticDetailActivity.class, new Intent(), "抗生素授权"));
        // The date is formatted at test time with the same pattern, so the screen must show the
        // current date rather than a fixed one.
        assertTrue(antibiotic, antibiotic.contains(DateUtils.formatCurrentTime("yyyy-MM-dd")) && antibiotic.contains("确认授权"));

        String operations = Screens.text(Screens.open(OperationActivity.class, new Intent(), "麻醉安排"));
        assertTrue(operations, operations.contains("手术安排"));

        NotificationListActivity notices = Screens.open(NotificationListActivity.class, new Intent(), "消息列表");
        RecyclerView rows = notices.findViewById(R.id.rv);
        Screens.text(notices);
        // The second child row of the list is tapped; it must start NotificationDetailActivity,
        // which is then opened and awaited for its meeting text.
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        Screens.open(NotificationDetailActivity.class, detail, "会议信息");
    }
}
