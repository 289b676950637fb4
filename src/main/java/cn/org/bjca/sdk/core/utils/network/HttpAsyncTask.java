/*
 * Runs one HTTP request off the main thread. doInBackground form-encodes params, appends them to
 * the URL for type 0 or writes them as a form body for any other type, adds the shared headers
 * when they exist, and reads the whole body as UTF-8. onPostExecute then runs on the main thread
 * and sends only status 200 to onSuccess. Every other status, including the -1 used for
 * exceptions, goes to onFailure.
 */
package cn.org.bjca.sdk.core.utils.network;

import android.net.Uri;
import android.os.AsyncTask;

import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 异步 HTTP 请求。type：0-GET（参数拼在地址后），2/3-POST 表单（3 的参数为 jsonMap）
 */
class HttpAsyncTask extends AsyncTask<Void, Void, HttpResult> {

    private final int type;
    private final String url;
    private final Map params;
    private final IHttpResult listener;

    HttpAsyncTask(int type, String url, Map params, IHttpResult listener) {
        this.type = type;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Uri.Builder percent-encodes keys and values, and null values become empty; for example {a=1,
     * b=null} gives "a=1&b=". Order follows the map's iteration. An empty or null map yields ""
     * rather than null.
     */
    private String encodeParams() {
        Uri.Builder builder = new Uri.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                builder.appendQueryParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    @Override
    protected HttpResult doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            String query = encodeParams();
            // For GET, the query is joined with & when the URL already has a ?; for example
            // "x?k=v" plus "a=1" becomes "x?k=v&a=1". With no params, or for POST, the URL is used
            // as it is.
            String target = type == 0 && query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            Map<String, String> headers = null;
            try {
                headers = NetHeaderManager.getStance().getNetHeaderMap();
            } catch (NullPointerException e) {
                // 公共请求头尚未初始化
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Headers with null values are skipped rather than sent.
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (type != 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Status 400 and above read the error stream, which may be null; in that case the body
            // stays empty.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new HttpResult(status, body.toString("UTF-8"));
        } catch (Exception e) {
            Logs.e("HttpAsyncTask " + url, e);
            // Malformed URLs, timeouts (15 s connect, 30 s read) and I/O errors all end here, so
            // the caller cannot tell them apart.
            return new HttpResult(-1, "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        if (result.getStatus() == HttpURLConnection.HTTP_OK) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(result);
        }
    }
}
