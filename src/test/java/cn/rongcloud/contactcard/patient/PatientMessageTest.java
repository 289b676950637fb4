/*
 * Exercises PatientCardExtensionModule inside RongIM's extension bar and message list under
 * Robolectric. The module takes three host callbacks, and the test replaces them with lambdas: the
 * first records a request code, the second does nothing, and the third records a patient. The
 * plugin click must report REQUEST_CONTACT and collapse the bar. A received PatientMessage
 * rendered through MessageListAdapter must show its extra's fields and hand the same message to
 * the third callback when tapped.
 */
package cn.rongcloud.contactcard.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.module.patient.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The patient-card plug-in as a host app registers it: its plugin's click reaches the host's picker, a received card shows through its item provider and a tap on it reaches the host. */
@RunWith(RobolectricTestRunner.class)
public class PatientMessageTest {

    @Test
    public void pluginClickReachesHostAndReceivedCardShowsAndOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment conversation = new Fragment();
        // commitNow attaches the fragment at once, because plugin.onClick is given it as the
        // conversation fragment.
        host.getSupportFragmentManager().beginTransaction().add(conversation, "conversation").commitNow();
        // asked and opened are one-element arrays because the lambdas can only write into
        // effectively final holders.
        int[] asked = new int[1];
        PatientMessage[] opened = new PatientMessage[1];
        PatientCardExtensionModule module = new PatientCardExtensionModule(
                (requestCode, fragment, extension, plugin) -> asked[0] = requestCode, () -> { }, (view, patient) -> opened[0] = patient);
        RongIM.registerExtensionModule(module);

        // No plugin is offered for SYSTEM conversations, while GROUP gets the patient plugin as
        // its first entry.
        assertTrue(module.getPluginModules(Conversation.ConversationType.SYSTEM).isEmpty());
        IPluginModule plugin = module.getPluginModules(Conversation.ConversationType.GROUP).get(0);
        assertEquals("患者", plugin.obtainTitle(host));
        RongExtension bar = new RongExtension(host);
        bar.setConversation(Conversation.ConversationType.GROUP, "10001");
        // The board is opened first so the test can see that the click closes it.
        bar.showPluginBoard();
        plugin.onClick(conversation, bar);
        assertEquals(PatientCardPlugin.REQUEST_CONTACT, asked[0]);
        assertFalse(bar.isExtensionExpanded());

        PatientMessage card = new PatientMessage();
        // extra holds a JSON array of patients; the row is expected to show the first patient's
        // name and diagnosis.
        card.setExtra("[{\"name\":\"陈建国\",\"gender\":1,\"diagnosis\":\"冠状动脉粥样硬化性心脏病\"}]");
        Message received = Message.obtain("10001", Conversation.ConversationType.GROUP, card);
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        MessageListAdapter list = new MessageListAdapter(host);
        list.add(UIMessage.obtain(received));
        FrameLayout screen = new FrameLayout(host);
        // The adapter builds the row as a list would, and the row is then placed in the activity
        // so Screens.text and Screens.tap can reach it.
        View row = list.getView(0, null, screen);
        screen.addView(row);
        host.setContentView(screen);
        String shown = Screens.text(host);
        assertTrue(shown, shown.contains("陈建国") && shown.contains("冠状动脉粥样硬化性心脏病") && shown.contains("患者分享"));
        Screens.tap(screen, "陈建国");
        assertEquals(card, opened[0]);
    }
}
