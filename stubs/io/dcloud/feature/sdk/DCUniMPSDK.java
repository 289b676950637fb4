// Stand-in for DCloud UniMP io.dcloud.feature.sdk.DCUniMPSDK: the mini program runtime. It installs a .wgt package
// (a zip with manifest.json) into the run path <files>/unimp/<appid>/www, knows which mini programs are installed
// and at what version, opens one in DCUniMPActivity and keeps which are open, and reports capsule menu clicks.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import io.dcloud.feature.unimp.DCUniMPActivity;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DCUniMPSDK {
    public interface IDCUniMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface ICallBack {
        void onCallBack(int code, Object pArgs);
    }

    public interface IDCUniMPOnCapsuleMenuButtontCallBack {
        void menuItemClick(String appId, String id);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private Context context;
    private DCSDKInitConfig config;
    private IDCUniMPOnCapsuleMenuButtontCallBack menuCallBack;
    /** open mini programs: appid -> its activity */
    private final Map<String, Activity> opened = new LinkedHashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        this.config = config;
        // Success is reported before initialize returns; the real SDK calls back once its runtime
        // has started.
        if (callback != null) callback.onInitFinished(true);
    }

    public DCSDKInitConfig getConfig() {
        return config;
    }

    public void setDefMenuButtonClickCallBack(IDCUniMPOnCapsuleMenuButtontCallBack callBack) {
        this.menuCallBack = callBack;
    }

    public void onMenuItemClick(String appId, String id) {
        if (menuCallBack != null) menuCallBack.menuItemClick(appId, id);
    }

    private File runPath(String appid) {
        return new File(new File(context.getFilesDir(), "unimp"), appid + "/www");
    }

    /** Unpacks the package into the app's run path: code 1 on success, -1 with the reason otherwise. */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, ICallBack callBack) {
        File dir = runPath(appid);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(configuration.wgtPath))) {
            deleteTree(dir);
            boolean hasManifest = false;
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os);
                }
                hasManifest |= e.getName().equals("manifest.json");
            }
            if (!hasManifest) throw new IOException("manifest.json missing in " + configuration.wgtPath);
            callBack.onCallBack(1, "success");
        } catch (IOException e) {
            deleteTree(dir);
            callBack.onCallBack(-1, e.getMessage());
        }
    }

    public boolean isExistsApp(String appid) {
        return context != null && new File(runPath(appid), "manifest.json").isFile();
    }

    /** {"name": version name, "code": version code} of the installed package, or null if not installed. */
    public JSONObject getAppVersionInfo(String appid) {
        JSONObject manifest = readManifest(appid);
        if (manifest == null) return null;
        JSONObject version = manifest.optJSONObject("version");
        JSONObject info = new JSONObject();
        try {
            info.put("name", version == null ? "" : version.optString("name"));
            info.put("code", version == null ? "" : version.optString("code"));
        } catch (JSONException e) {
            return null;
        }
        return info;
    }

    JSONObject readManifest(String appid) {
        if (!isExistsApp(appid)) return null;
        try (InputStream in = new FileInputStream(new File(runPath(appid), "manifest.json"))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public String getAppName(String appid) {
        JSONObject manifest = readManifest(appid);
        return manifest == null ? null : manifest.optString("name", null);
    }

    /**
     * Returns nothing here; the real openUniMP returns an IUniMP handle for the opened mini
     * program.
     */
    public void openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (this.context == null) throw new Exception("uni-app runtime not initialized");
        if (!isExistsApp(appid)) throw new Exception("mini program not installed: " + appid);
        Intent intent = new Intent(context, DCUniMPActivity.class);
        intent.putExtra(DCUniMPActivity.EXTRA_APPID, appid);
        if (configuration != null) {
            intent.putExtra(DCUniMPActivity.EXTRA_REDIRECT_PATH, configuration.redirectPath);
            intent.putExtra(DCUniMPActivity.EXTRA_DATA, configuration.extraData == null ? null : configuration.extraData.toString());
            if (configuration.splashClass != null) intent.putExtra(DCUniMPActivity.EXTRA_SPLASH, configuration.splashClass.getName());
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts an activity from the mini program's own screen (its task), or from the app if it is not open. */
    public void startActivityForUniMPTask(String appid, Intent intent) {
        Activity host = opened.get(appid);
        if (host != null) {
            host.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void onOpened(String appid, Activity activity) {
        opened.remove(appid);
        opened.put(appid, activity);
    }

    public void onClosed(String appid, Activity activity) {
        if (opened.get(appid) == activity) opened.remove(appid);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }
}
