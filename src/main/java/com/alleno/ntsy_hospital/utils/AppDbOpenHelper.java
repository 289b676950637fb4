package com.alleno.ntsy_hospital.utils;

import android.content.Context;

import com.alleno.ntsy_hospital.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class AppDbOpenHelper extends DaoMaster.UpgradeOpenHelper {

  private boolean versionChanged;

  public AppDbOpenHelper(Context context, String dbName) {
    super(context, dbName);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    super.onUpgrade(db, oldVersion, newVersion);
    // This is true only when onUpgrade ran with differing versions, and it is never read here.
    versionChanged = (oldVersion != newVersion);
  }
}
