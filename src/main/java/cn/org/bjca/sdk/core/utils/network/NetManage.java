/*
 * Sends HTTP requests on background threads and turns each outcome into a NetBean for an INet
 * listener. The post overloads serialize their argument to JSON and send it as the single form
 * field jsonMap, while get and postForm pass the map as given. Every call starts its own
 * HttpAsyncTask, whose result goes through HttpLister.
 */
package cn.org.bjca.sdk.core.utils.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResult;
import cn.org.bjca.sdk.core.v3.bean.NetRequestBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class NetManage {

    /**
     * post 方法，参数以 JSON 形式放入 jsonMap
     */
    public static void post(String url, Map map, INet net) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String paramsJson = gson.toJson(map);
        Map<String, String> params = new HashMap<>();
        params.put("jsonMap", paramsJson);

        HttpAsyncTask async = new HttpAsyncTask(3, url, params, new HttpLister(net));
        // THREAD_POOL_EXECUTOR lets several requests run at once instead of queuing on the serial
        // default executor.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void post(String url, NetRequestBean mapBean, INet net) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String paramsJson = gson.toJson(mapBean);
        Map<String, String> params = new HashMap<>();
        params.put("jsonMap", paramsJson);

        HttpAsyncTask async = new HttpAsyncTask(3, url, params, new HttpLister(net));
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static void get(String url, Map map, INet net) {

        HttpAsyncTask async = new HttpAsyncTask(0, url, map, new HttpLister(net));
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void get(String url, INet net) {
        get(url, null, net);
    }

    public static void postForm(String url, Map map, INet net) {
        HttpAsyncTask async = new HttpAsyncTask(2, url, map, new HttpLister(net));
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private static class HttpLister implements IHttpResult {

        private INet netLister;

        HttpLister(INet _netLister) {
            this.netLister = _netLister;
        }

        @Override
        public void onSuccess(HttpResult result) {

            NetBean mNetBean = new NetBean();
            Gson gson = new Gson();
            String data = result.getContent();

            try {
                // Gson returns null for empty content and throws on malformed JSON; both cases end
                // as an empty NetBean below, so the listener is still called once.
                mNetBean = gson.fromJson(result.getContent(), NetBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogModel.getInstance().logError(result.getStatus() + "", e, "data string is : " + data);
            }
            if (mNetBean == null) {
                mNetBean = new NetBean();
            }

            // A bean that fails check() keeps its status and message but loses its data, so
            // callers never receive half-parsed data.
            if (!mNetBean.check()) {
                //数据解析出错
                mNetBean.setData(null);
            }

            netLister.callback(mNetBean);
        }

        @Override
        public void onFailure(HttpResult result) {
            NetBean mNetBean = new NetBean();
            mNetBean.setStatus("2001");
            String mErrorMsg = "网络请求失败，网络错误码：" + result.getStatus();
            // A non-empty response body is used as the message as is; otherwise, e.g., status 500
            // gives 网络请求失败，网络错误码：500, always with status 2001.
            mNetBean.setMessage(TextUtils.isEmpty(result.getContent()) ? mErrorMsg : result.getContent());

            netLister.callback(mNetBean);
        }
    }
}
