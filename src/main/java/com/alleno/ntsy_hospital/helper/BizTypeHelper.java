/*
 * Resolves a department id to its business type and answers through a callback. A lookup first
 * searches a section list cached on the shared instance; on a miss it fetches the full list from
 * SectionApi, replaces the cache, and searches again. The callback gets an empty string when the
 * id is empty, is not found, or the request fails.
 */
package com.alleno.ntsy_hospital.helper;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.ntsy_hospital.module.main.section.SectionApi;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

public class BizTypeHelper {
    private static BizTypeHelper instance;

    /**
     * Holds the list from the last successful fetch; it stays null until then and becomes null
     * again if a response carries no data.
     */
    private List<SectionBean> sections;

    public static BizTypeHelper getInstance() {
        if (instance == null) {
            instance = new BizTypeHelper();
        }
        return instance;
    }

    public void findBizType(Context context, final String deptId, final boolean showTips, final BizTypeCallback callback) {
        // An empty or null id answers "" at once without touching the cache or the network.
        if (TextUtils.isEmpty(deptId)) {
            callback.callback("");
            return;
        }
        SectionBean section = null;

        if (CollectionUtils.isNotEmpty(sections)) {
            for (SectionBean bean : sections) {
                if (TextUtils.equals(deptId, bean.getId())) {
                    section = bean;
                    break;
                }
            }
        }

        // A cache hit answers synchronously, inside this call; a miss answers later from the
        // network callback.
        if (section != null) {
            callback.callback(section.getBiz_type());
        } else {
            // The context is passed only when showTips is true, and the same flag decides whether
            // onError shows a toast.
            BaseNetworkCallback sectionCallback = new BaseNetworkCallback(showTips ? context : null) {
                @Override
                public void onSuccess(Object data) {
                    handleResult((HttpResultNew) data);
                }

                public void handleResult(HttpResultNew<List<SectionBean>> result) {
                    if (result.getCode() == 0) {
                        // The cache is replaced even when the id is absent from the new list, so
                        // every later lookup of that id fetches the full list again.
                        sections = result.getData();

                        SectionBean s = null;
                        if (CollectionUtils.isNotEmpty(sections)) {
                            for (SectionBean bean : sections) {
                                if (TextUtils.equals(deptId, bean.getId())) {
                                    s = bean;
                                    break;
                                }
                            }
                        }
                        if (s != null) {
                            callback.callback(s.getBiz_type());
                        } else {
                            callback.callback("");
                        }
                    } else {
                        // A non-zero code goes through onError, so a server-side failure ends like
                        // a network error: an optional toast, then "".
                        onError(new TxException(result.getMessage()));
                    }
                }


                @Override
                public void onError(TxException e) {
                    if (showTips) {
                        ToastUtils.showShortGlobal(e.getDetailMessage());
                    }
                    callback.callback("");
                }
            };
            SectionApi.fetchAllSections(sectionCallback);
        }
    }

    public interface BizTypeCallback {
        void callback(String bizType);
    }
}
