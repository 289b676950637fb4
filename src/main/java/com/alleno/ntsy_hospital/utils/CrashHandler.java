package com.alleno.ntsy_hospital.utils;

import android.content.Context;

import com.alleno.txutils.util.StorageUtils;

import java.io.File;

/**
 * Default uncaught-exception handler that prints the stack trace and forwards to the
 * previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static Thread.UncaughtExceptionHandler defaultHandler;
  /**
   * This is resolved when the class is loaded, so StorageUtils must be usable by then.
   */
  private static final String crashDirectory = StorageUtils.getRootDirectory().getPath()
      + File.separator + "crash";

  private static CrashHandler instance = new CrashHandler();

  private Context appContext;


  private CrashHandler() {
  }


  public static CrashHandler getInstance() {
    return instance;
  }

  public void init(Context ctx) {
    // The earlier handler is stored and called in uncaughtException.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    Thread.setDefaultUncaughtExceptionHandler(this);

    // The application context is kept so that no Activity is held by the singleton.
    appContext = ctx.getApplicationContext();
  }


  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    throwable.printStackTrace();
    if (defaultHandler != null && defaultHandler != this) {
      defaultHandler.uncaughtException(thread, throwable);
    }
  }

}
