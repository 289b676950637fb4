package com.alleno.ntsy_hospital.android_service

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback
import com.alleno.ntsy_hospital.widget.PatientApi
import com.alleno.txutils.SessionManager
import com.alleno.txutils.log.Logger
import com.alleno.txutils.network.ApiCall
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.util.AppManager
import com.alleno.txutils.util.PermissionRequest
import com.alleno.txutils.util.ToastUtils

/**
 * Process-wide singleton: every field is shared, so a second start() replaces the stored activity,
 * intent and pending intent while earlier receivers stay registered.
 */
object LocationHelper {

    private var locationClient: AMapLocationClient? = null
    private var call: ApiCall<Any>? = null
    private var activity: Activity? = null
    private var intent: Intent? = null
    private var pendingIntent: PendingIntent? = null
    private var alarmManager: AlarmManager? = null

    fun start(activity: Activity) {
        this.activity = activity
        this.setupAlarm()
    }

    /**
     * Builds the broadcast pending intent and registers a receiver for the same "LOCATION" action,
     * but arms no alarm; the repeating alarm is set only in PermissionCallback.onGranted.
     */
    private fun setupAlarm() {
        intent = Intent()
        intent?.action = "LOCATION"
        pendingIntent = PendingIntent.getBroadcast(activity, 0, intent!!, 0)
        alarmManager = activity!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val filter = IntentFilter()
        filter.addAction("LOCATION")
        // Each alarm tick restarts the location client
        activity!!.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "LOCATION") {
                    // The client is created only after permission is granted, so ticks arriving
                    // before that do nothing.
                    if (locationClient != null) locationClient?.startLocation()
                }
            }
        }, filter)
    }

    fun requestPermissions() {
        val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE)
        val activity = AppManager.getInstance().currentActivity()
        // Each permission must be granted before PermissionCallback starts the alarm and the
        // location client.
        PermissionRequest.of(*permissions)
                .setGrantListener(PermissionCallback(activity))
    }

    /**
     * Safe to call before start(): every field is null-checked, so nothing happens then. The
     * client reference is kept after onDestroy, so a later alarm tick can still call startLocation
     * on it.
     */
    fun stop() {
        if (locationClient != null) {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        }
        if (call != null) call?.cancel()
        // The alarm is cancelled, but the broadcast receiver registered in setupAlarm stays
        // registered.
        alarmManager?.cancel(pendingIntent!!)
    }

    class PermissionCallback : PermissionRequest.GrantListener {

        private val activity: Activity

        constructor(activity: Activity) {
            this.activity = activity
        }

        override fun onGranted() {
            // First tick 2000 ms after grant, then every 5000 ms; each tick calls startLocation
            // again even though the client's own interval is five minutes.
            alarmManager?.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 2000,
                    5000,
                    pendingIntent!!)

            try {
                // The privacy show and agree flags are set before the client is constructed, so
                // the constructor does not reject the call.
                AMapLocationClient.updatePrivacyShow(activity, true, true)
                AMapLocationClient.updatePrivacyAgree(activity, true)
                val locationClient = AMapLocationClient(activity)
                LocationHelper.locationClient = locationClient
                val option = AMapLocationClientOption()
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                option.isNeedAddress = true
                // 1000 * 60 * 5 = 300000 ms, i.e. one fix every five minutes.
                option.interval = 1000L * 60 * 5
                locationClient.setLocationOption(option)
                AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY")
                locationClient.setLocationListener {
                    Logger.log("当前定位: " + it.toStr())
                    uploadLocation(it)
                }
                locationClient.startLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onDenied() {
            ToastUtils.showShortGlobal("调用位置被禁止")
        }
    }

    private fun uploadLocation(location: AMapLocation) {
        // A fix that arrives after logout stops location and the alarm instead of uploading.
        if (SessionManager.isLoggedIn()) {
            call = PatientApi.reportLocation(location.longitude.toString(), location.latitude.toString(), AddressCallback())
        } else {
            stop()
        }
    }

    class AddressCallback : BaseNetworkCallback<HttpResultNew<Any>>() {
        override fun onSuccess(result: HttpResultNew<Any>) {
            // A non-zero code is treated as a failure and reported through the same toast path as
            // transport errors.
            if (result.code != 0) {
                onError(TxException(result))
            }
        }

        override fun onError(e: TxException) {
            ToastUtils.showShortGlobal(e.detailMessage)
        }
    }

}
