/*
 * Outcome callback that PermissionHelper invokes with exactly one of onGranted or onDenied.
 */
package com.alleno.ntsy_hospital.permissions;

public abstract class PermissionCallback {
  public abstract void onGranted();

  public abstract void onDenied();
}
