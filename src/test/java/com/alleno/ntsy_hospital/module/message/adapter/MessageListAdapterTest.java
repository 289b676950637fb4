/*
 * Builds a MessageListAdapter on a bare activity, adds one system TextMessage whose extra is a
 * JSON notice, and drives the row view it returns. A tap on the notification card starts
 * MessageDetailActivity. That activity loads the template named by tpl from the app assets and
 * shows the title. A long press instead shows a dialog and starts nothing.
 */
package com.alleno.ntsy_hospital.module.message.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.activity.MessageDetailActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Tapping a notice in the notice list opens its detail page, which shows the notice title and loads its local template. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

    @Test
    public void noticeTapOpensDetailWithTemplate() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextMessage text = TextMessage.obtain("3床检验危急值");
        text.setExtra("{\"title\":\"危急值通知\",\"type\":\"检验\",\"tpl\":\"exam_detail_new.html\",\"extra\":\"{}\"}");
        MessageListAdapter adapter = new MessageListAdapter(host);
        adapter.add(UIMessage.obtain(Message.obtain("system", Conversation.ConversationType.SYSTEM, text)));

        // getView gets a fresh parent and no convertView, so the row is inflated new.
        View row = adapter.getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.cv_item_list_notification).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity page = Screens.open(MessageDetailActivity.class, detail, "危急值通知");
        WebView web = page.findViewById(R.id.web_message_detail);
        assertEquals("file:///android_asset/exam_detail_new.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.text(page).contains("危急值通知"));
    }

    @Test
    public void longPressOnANoticeDoesNotOpenIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextMessage text = TextMessage.obtain("5床会诊申请待处理");
        text.setExtra("{\"title\":\"会诊通知\",\"type\":\"会诊\",\"tpl\":\"https://portal.example/consult/1\",\"extra\":\"{}\"}");
        Message read = Message.obtain("system", Conversation.ConversationType.SYSTEM, text);
        // This message's own extra is set to "1", and its tpl is a web address rather than an
        // asset.
        read.setExtra("1");
        MessageListAdapter adapter = new MessageListAdapter(host);
        adapter.add(UIMessage.obtain(read));
        FrameLayout list = new FrameLayout(host);
        // The row is placed in the host's content view, so it is attached to a window when the
        // touch events below reach it.
        host.setContentView(list);
        list.addView(adapter.getView(0, null, list));

        // a finger held on the notice until the to-do menu opens, then lifted
        View card = list.findViewById(R.id.cv_item_list_notification);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Main-looper time is advanced 100 ms past the system long-press timeout, so the long
        // click fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps down time t, making it the end of the same gesture. After the long
        // press it must not also count as a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
