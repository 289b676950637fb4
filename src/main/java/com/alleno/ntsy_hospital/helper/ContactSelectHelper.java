/*
 * Runs a contact selection from code that has no Activity of its own. start stores the request
 * options and callback in static fields, then launches a transparent helper activity whose
 * delegate opens the department list and receives its result. Because the state is static, only
 * one selection can be pending; a second start before the first result arrives overwrites the
 * callback.
 */
package com.alleno.ntsy_hospital.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.txutils.router.AppRouter;

import java.util.ArrayList;

public class ContactSelectHelper {

    private static String title;
    private static ArrayList<String> selectedIds;
    private static boolean multiSelect;
    private static int maxCount;
    private static ArrayList<String> excludedIds;
    private static ContactSelectCallback callback;

    /**
     * maxCount and excludedIds are passed unchanged to the list screen; this class does not check
     * them.
     */
    public static void start(String title, ArrayList<String> selectedIds, boolean multiSelect, int maxCount, ArrayList<String> excludedIds, ContactSelectCallback callback) {
        ContactSelectHelper.title = title;
        ContactSelectHelper.selectedIds = selectedIds;
        ContactSelectHelper.multiSelect = multiSelect;
        ContactSelectHelper.maxCount = maxCount;
        ContactSelectHelper.excludedIds = excludedIds;
        ContactSelectHelper.callback = callback;
        LockActivityImpl.launch();
    }

    private static final class LockActivityImpl extends UtilsTransActivity.TransActivityDelegate {
        private static LockActivityImpl instance = new LockActivityImpl();

        private static void launch() {
            UtilsTransActivity.start(instance);
        }

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            // The request code here must match the one checked in onActivityResult, or the result
            // is ignored.
            AppRouter.openDeptList(activity, 19193, title, selectedIds, multiSelect, maxCount, excludedIds);
        }

        @Override
        public void onActivityResult(UtilsTransActivity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // The transparent activity is finished before the callback runs, whatever the result.
            activity.finish();
            if (requestCode == 19193) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // On RESULT_OK the chosen doctors come from the "select_contact" extra; a
                        // cancel reports null, and any other result code calls nothing.
                        ArrayList<ContactDoctor> contacts = data.getParcelableArrayListExtra("select_contact");
                        callback.onSuccess(contacts);
                        break;
                    case Activity.RESULT_CANCELED:
                        callback.onSuccess(null);
                        break;
                }
            }
        }


    }

    public interface ContactSelectCallback {
        void onSuccess(ArrayList<ContactDoctor> contacts);
    }
}
