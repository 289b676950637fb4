/*
 * Checks that the function menu reloads after the network drops and comes back. The test first
 * opens NewFunctionFragment against HospitalServer and waits for its initial 13 entries. It then
 * adds an app row to the server's store and simulates a disconnect followed by a reconnect through
 * a faked connectivity broadcast. The menu must then show 14 entries, which proves that the
 * reconnect fetched fresh data.
 */
package com.alleno.txutils.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.function.NewFunctionFragment;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.hospital.HospitalServer;

/** When the network comes back after a loss, the function menu reloads from the server. */
@RunWith(RobolectricTestRunner.class)
public class NetStateReceiverTest {

    @After
    public void stopServer() {
        // Runs after every test, even a failed one, so the next test can start the server again.
        HospitalServer.stop();
    }

    /**
     * Replaces the shadow ConnectivityManager's active network, then broadcasts
     * CONNECTIVITY_ACTION. It idles the main looper so that registered receivers handle the
     * broadcast before this returns.
     */
    private static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, type WIFI, subtype 0, available true, and connected as
        // asked.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void functionMenuReloadsWhenNetworkReturns() throws Exception {
        HospitalServer.start();
        StaffSession.login("1250_doctor", "Doctor@123", true);
        SectionBean section = new SectionBean();
        section.setId("1");
        section.setAlias("yhgzz");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewFunctionFragment.newInstance(section)).commitNow();
        RecyclerView list = host.findViewById(R.id.all_view);
        // 13 is what the server returns for this login and section before any row is added.
        Screens.await(() -> list.getAdapter().getItemCount() == 13);

        JsonObject app = new JsonObject();
        app.addProperty("id", 107);
        app.addProperty("name", "应用107");
        app.addProperty("group_name", "办公");
        app.addProperty("home_url", "https://portal.example:18081/front/hospital/#/app107");
        app.addProperty("secure", 0);
        app.addProperty("state", 1);
        // Added before the network toggle, so only a reload after reconnecting can bring the count
        // to 14.
        HospitalServer.store().table("apps").add(app);
        // The loss must come first: the reload is expected when the network returns after a loss,
        // and a lone connected broadcast is not what is being tested.
        network(false);
        network(true);
        Screens.await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
