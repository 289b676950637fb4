/*
 * Refreshes the stored online status of contact doctors from the server. fetchOnlineStates sends
 * the status request for the "android" platform. A response with code 0 and a non-empty list is
 * handed to applyOnlineStates on ExecutorHelper's executor, and any other code is logged through
 * onError. applyOnlineStates updates each matching local doctor row and then posts a
 * RefreshOnlineStateEvent on the current activity's UI thread. Both the API and the DAO are
 * created lazily and kept in static fields for later calls.
 */
package com.alleno.ntsy_hospital.module.contacts;

import android.app.Activity;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.contacts.model.OnlineStateBean;
import com.alleno.ntsy_hospital.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.ExecutorHelper;

import java.util.List;

public class OnlineStateManager {

    static ContactApi api;
    static ContactDoctorDao doctorDao;
    public static void fetchOnlineStates() {
        if (api == null) {
            api = ServiceFactory.getService(ContactApi.class);
        }
        api.getOnlineStatus("android").enqueue(new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object t) {
                // The callback delivers the response as Object, so this cast relies on the type
                // declared for getOnlineStatus.
                HttpResultNew<List<OnlineStateBean>> resultBean = (HttpResultNew<List<OnlineStateBean>>) t;
                handleResult(resultBean);
            }

            public void handleResult(HttpResultNew<List<OnlineStateBean>> resultBean) {
                // Code 0 is the only success value. Any other code becomes a TxException and goes
                // to onError, which only logs its detail message.
                if (resultBean.getCode() == 0) {
                    List<OnlineStateBean> list = resultBean.getData();
                    // A null or empty list does no work, so no refresh event is posted in that
                    // case.
                    if (list != null && list.size() > 0) {
                        // The database updates run as a task on ExecutorHelper instead of inside
                        // the callback itself.
                        ExecutorHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                applyOnlineStates(list);
                            }
                        });
                    }
                } else {
                    onError(new TxException(resultBean.getMessage()));
                }
            }

            @Override
            public void onError(TxException t) {
                Logger.log("onlineStateService : " + t.getDetailMessage());
            }
        });
    }

    private static void applyOnlineStates(List<OnlineStateBean> list) {
        if (doctorDao == null) {
            doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
        }

        for (OnlineStateBean stateBean : list) {
            try {
                int onlineState = stateBean.getOnline_status();
                String userId = "" + stateBean.getUser_id();
                // A status of -1 leaves the stored doctor unchanged.
                if (-1 == onlineState || TextUtils.isEmpty(userId)) {
                    continue;
                }


                // Looks up the doctor whose Id equals the user id. Only the first match is
                // updated, and a user with no local doctor row is skipped.
                List<ContactDoctor> docs = doctorDao.queryBuilder()
                        .where(ContactDoctorDao.Properties.Id.eq(userId))
                        .build()
                        .list();
                ContactDoctor doctor = null;

                if (docs != null && docs.size() > 0) {
                    doctor = docs.get(0);
                }

                if (doctor != null) {
                    doctor.setOnline_status(onlineState);
                    // insertOrReplace writes the whole loaded entity back with only the status
                    // changed.
                    doctorDao.insertOrReplace(doctor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When there is no current activity, the rows are still updated but no
        // RefreshOnlineStateEvent is posted.
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new RefreshOnlineStateEvent());

                    Logger.log("--刷新通讯录用户在线状态--");
                }
            });
        }
    }

}
