/*
 * Opens MDTWebActivity with a router_param URL and checks how the container handles it. For the
 * app's custom scheme it starts another screen and finishes itself. For a plain https address it
 * stays open and holds a HybridWebFragment.
 */
package com.alleno.ntsy_hospital.module.mdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web container routes its custom-scheme links instead of loading them; other links it shows. */
@RunWith(RobolectricTestRunner.class)
public class MDTWebRoutingTest {

    private MDTWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDTWebActivity.class).putExtra("router_param", url);
        // Runs create, start, postCreate and visible without resume; by then the routing decision
        // has been made, as the finishing checks show.
        return Robolectric.buildActivity(MDTWebActivity.class, intent).create().start().postCreate(null).visible().get();
    }

    @Test
    public void h5SchemeOpensItsPageInANewContainer() {
        MDTWebActivity web = open("chinacaringntsydoctor://h5?url=https://portal.example/front/#/notice");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), next.getComponent().getClassName());
        // The h5 host's url query value is passed on whole, fragment included, as the new
        // container's URL.
        assertEquals("https://portal.example/front/#/notice", ((HybridActivityParams) next.getSerializableExtra("activity_params")).getUrl());
        assertTrue(web.isFinishing());
    }

    @Test
    public void appLinkOpensItsRoutedPage() throws Exception {
        // The routed page is started from the application, so starts are routed through it, and
        // the application's shadow is read below.
        Screens.routeFromThisApplication();
        MDTWebActivity web = open("chinacaringntsydoctor://person/treatRecord?url=https://portal.example/record");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://portal.example/record", next.getStringExtra("router_param"));
        // The route path also picks the page's tag, which is checked alongside the URL.
        assertEquals("漫游记录", next.getStringExtra("tag"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void plainLinkIsShownHere() {
        MDTWebActivity web = open("https://portal.example/front/#/home");
        assertFalse(web.isFinishing());
        assertTrue(web.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HybridWebFragment));
    }
}
