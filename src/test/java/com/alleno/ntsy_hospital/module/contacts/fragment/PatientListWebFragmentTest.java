/*
 * Checks which web page the patient tab loads for a section. shownUrl builds the tab from section
 * JSON, mounts it, runs the child fragment transactions so the HybridWebFragment exists, and reads
 * the URL its WebView last loaded.
 */
package com.alleno.ntsy_hospital.module.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.module.mdt.HybridWebFragment;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The patient tab shows the section's web patient list: internet and chronic sections by id, others the general list. */
@RunWith(RobolectricTestRunner.class)
public class PatientListWebFragmentTest {

    private String shownUrl(String sectionJson) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PatientListWebFragment tab = PatientListWebFragment.newInstance(new Gson().fromJson(sectionJson, SectionBean.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab adds its web fragment as a child; that transaction has to run before the child
        // can be found.
        tab.getChildFragmentManager().executePendingTransactions();
        // The web fragment is taken to be the tab's first and only child.
        HybridWebFragment web = (HybridWebFragment) tab.getChildFragmentManager().getFragments().get(0);
        return shadowOf((android.webkit.WebView) web.getWebView().getView()).getLastLoadedUrl();
    }

    @Test
    public void sectionChoosesTheListPage() {
        // An internet section with id 12 gets the hospital-doctor list, with section_id=12 in the
        // query.
        assertEquals("https://portal.example:18081/front/hospital-doctor/#/patientList?section_id=12",
                shownUrl("{\"id\":\"12\",\"biz_type\":\"internet\"}"));
        // A section with no biz_type gets the general list, with no id.
        assertEquals("https://portal.example:18081/front/hospital/#/patientListHome", shownUrl("{\"id\":\"3\"}"));
    }
}
