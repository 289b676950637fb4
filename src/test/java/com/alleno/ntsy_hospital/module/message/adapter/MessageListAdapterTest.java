package com.alleno.ntsy_hospital.module.message.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.activity.MessageDetailActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        View row = adapter.getView(0, null, new FrameLayout(host));
        row.findViewById(R.id.cv_item_list_notification).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity page = Screens.open(MessageDetailActivity.class, detail, "危急值通知");
        WebView web = page.findViewById(R.id.web_message_detail);
        assertEquals("file:///android_asset/exam_detail_new.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.text(page).contains("危急值通知"));
    }
}
