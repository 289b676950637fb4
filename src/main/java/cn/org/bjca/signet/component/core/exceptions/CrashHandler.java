/*
 * Installs one shared handler as the JVM-wide default uncaught-exception handler and, when a
 * thread dies, writes a crash report and then hands the crash on. uncaughtException first calls
 * dumpToSDCard, which writes a timestamped text report (app and device info plus the stack trace)
 * into a crashHandler folder on external storage. It then zips that report beside it under the
 * same base name. dumpToSDCard sets the shared fields mLodPath and time, and uncaughtException
 * reads them right after, so the dump must run before the zip. init must be called once, with an
 * Activity, before any crash.
 */
package cn.org.bjca.signet.component.core.exceptions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    /**
     * 程序的Context对象
     */
    private Context mContext;
    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private String time;
    /**
     * Folder path ending in "/"; set only by dumpToSDCard, together with time, and stays null
     * until a report has been written.
     */
    private String mLodPath;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // INSTANCE is built eagerly by the static initializer further down, so every call returns
        // the same object.
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException here, before the handler is installed.
        verifyStoragePermissions((Activity) context);
        // The previous default handler is saved before this one replaces it, so that crashes can
        // still be passed on to it afterwards.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Must run before the paths below are built, because it is what assigns mLodPath and time.
        dumpToSDCard(thread, ex);
        String sourcePath = mLodPath + time + ".txt";
        String destPath = mLodPath + time + ".zip";
        // A zip failure is only printed, so the crash still reaches the previous handler or the
        // process kill below.
        try {
            zip(sourcePath,destPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ex.printStackTrace();
        // Chains to the handler that was installed before init; if there was none, the process is
        // killed so it does not keep running after the crash.
        if (mDefaultExceptionHandler != null) {
            mDefaultExceptionHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }


    }


    /**
     * 将异常信息保存到SD卡
     */
    private void dumpToSDCard(Thread thread, Throwable ex) {
        // Without mounted external storage nothing is written and the fields keep their earlier
        // values.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i(TAG, "no sdcard skip dump ");
            return;
        }
        mLodPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crashHandler/";
        File logDir = new File(mLodPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // The name has one-second resolution, so two crashes in the same second map to the same
        // file, and FileWriter truncates the earlier report.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        String nowTime = format.format(new Date(System.currentTimeMillis()));
        time = nowTime;
        Log.i(TAG, mLodPath + time+".txt");
        File file = new File(mLodPath, time + ".txt");

        try {
            // Report layout: the timestamp line, the device info lines, one blank line, then the
            // full stack trace.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes five "Label: value" lines, with version name and code joined by "_" and OS release
     * and SDK level joined the same way; if the package lookup fails, only the stack trace is
     * written.
     */
    private void dumpPhoneInfo(PrintWriter pw) {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                pw.print("App Version: ");
                pw.print(pi.versionName);
                pw.print('_');
                pw.println(pi.versionCode);
                pw.print("OS Version: ");
                pw.print(Build.VERSION.RELEASE);
                pw.print("_");
                pw.println(Build.VERSION.SDK_INT);
                pw.print("Vendor: ");
                pw.println(Build.MANUFACTURER);
                pw.print("Model: ");
                pw.println(Build.MODEL);
                pw.print("CPU ABI: ");
                pw.println(Build.CPU_ABI);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The output stream is opened before the source is inspected. A plain file goes in at the
     * archive root; for a directory, each child is added at the root under its own name.
     */
    private void zip(String sourcePath, String destPath) throws IOException {
        File zipFile = new File(destPath);
        File fileToZip = new File(sourcePath);
        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
        if(fileToZip.isFile()){
            zipFileOrDirectory(zipOut, fileToZip, "");
        }else{
            File[] files = fileToZip.listFiles();
            for(int i = 0; i < files.length; i++) {
                zipFileOrDirectory(zipOut, files[i], "");
            }
        }

        zipOut.close();
    }

    /**
     * Recursive walk over the tree. A file becomes one entry named prefix + name, copied in
     * 4096-byte chunks. A directory extends the prefix with "name/", so b.txt inside folder a,
     * started with prefix "", becomes entry "a/b.txt". Errors are printed per entry, and the input
     * stream is closed in finally.
     */
    private static void zipFileOrDirectory(ZipOutputStream zipOut, File fileToZip,
                                           String parrentDirectoryName) throws IOException {
        FileInputStream fis = null;
        try{
            if (!fileToZip.isDirectory()) {
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                fis = new FileInputStream(fileToZip);
                ZipEntry zipEntry = new ZipEntry(parrentDirectoryName + fileToZip.getName());
                zipOut.putNextEntry(zipEntry);
                while ((bytesRead = fis.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, bytesRead);
                }
                zipOut.closeEntry();
            } else {
                File[] children = fileToZip.listFiles();
                for (int i=0;i<children.length;i++) {
                    zipFileOrDirectory(zipOut, children[i],
                            parrentDirectoryName + fileToZip.getName() + "/");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(fis != null){
                fis.close();
            }

        }

    }

    private static CrashHandler INSTANCE = new CrashHandler();

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Only acts on API level 24 (N) and above. If write permission is missing, it asks for both
     * the read and the write permission with request code 1; the user's answer arrives later
     * through the activity's permission-result callback, not here.
     */
    public static void verifyStoragePermissions(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                //检测是否有写的权限
                int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
