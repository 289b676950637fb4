package cn.rongcloud.contactcard.patient;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A patient card as the sharing code fills it travels as PatientMessage's encoded bytes and reads back the same. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientMessageTest {

    @Test
    public void encodedCardDecodesToSameFields() {
        PatientMessage msg = new PatientMessage();
        msg.setSendUserId("u1");
        msg.setSendUserName("张医生");
        msg.setName("李四");
        msg.setExtra("[{\"name\":\"李四\",\"hosNo\":\"ZY0012\",\"gender\":1,\"diagnosis\":\"肺炎\"}]");

        PatientMessage back = new PatientMessage(msg.encode());

        assertEquals("u1", back.getSendUserId());
        assertEquals("张医生", back.getSendUserName());
        assertEquals("李四", back.getName());
        assertEquals(msg.getExtra(), back.getExtra());
    }
}
