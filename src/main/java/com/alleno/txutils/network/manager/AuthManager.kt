/*
 * Callers queue a callback, and the caller that switches refreshing on starts one background task
 * on the IO pool. The task reuses the cached token while it is valid; otherwise it calls
 * SysUserApi with the stored refresh token and saves the new tokens to SessionManager. The task's
 * onSuccess delivers the result to every queued callback, and getToken wraps this in a blocking
 * future.
 */
package com.alleno.txutils.network.manager

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.alleno.txutils.ServiceFactory
import com.alleno.txutils.SessionManager
import com.alleno.txutils.network.api.SysUserApi
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.NewTokenResult
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Shares one token refresh among concurrent callers. A token is reused until TimeUtils.getNowMills() has advanced by
 * 10000 since the last refresh.
 */
object AuthManager {
    /**
     * Shared with the background task; a failed refresh leaves it null, so the next request tries
     * again.
     */
    private var cachedToken: NewTokenResult? = null
    /**
     * Holds milliseconds from TimeUtils.getNowMills; 0 means never refreshed.
     */
    private var lastRefreshTime = AtomicLong(0)
    private var refreshing = AtomicBoolean(false)
    /**
     * Each callback is invoked once and then removed by the drain in onSuccess.
     */
    private val pendingCallbacks = LinkedBlockingQueue<(NewTokenResult?) -> Unit>()

    /**
     * Blocks the calling thread until the queued callback completes the future; returns null when
     * the refresh fails.
     */
    fun getToken(): NewTokenResult? {
        val future = CompletableFuture<NewTokenResult>()
        requestToken { future.complete(it) }
        return future.join()
    }

    fun requestToken(callback: (NewTokenResult?) -> Unit) {
        pendingCallbacks.add(callback)
        // Only the caller that turns false into true starts a task; the others just wait in the
        // queue for its result.
        if (!refreshing.compareAndSet(false, true)) {
            return
        } else {
            refreshing.set(true)
            ThreadUtils.executeByIo(RefreshTokenRunnable())
        }
    }

    private class RefreshTokenRunnable : ThreadUtils.SimpleTask<NewTokenResult?>() {
        override fun doInBackground(): NewTokenResult? {
            if (!isTokenValid()) {
                cachedToken = fetchNewToken()
                lastRefreshTime.set(TimeUtils.getNowMills())
            }
            // Cleared before the callbacks drain, so a request that arrives now starts a new task,
            // which reuses the token if it is still inside the window.
            refreshing.set(false)
            return cachedToken
        }

        override fun onSuccess(result: NewTokenResult?) {
            // Polls until the queue is empty, so callbacks added during the drain also receive
            // this result.
            while (pendingCallbacks.isNotEmpty()) {
                pendingCallbacks.poll()?.invoke(result)
            }
        }
    }


    private fun isTokenValid(): Boolean {
        // Example: after a refresh at 50000, a call at 59999 reuses the token, and a call at 60000
        // fetches a new one.
        return !cachedToken?.access_token.isNullOrEmpty() &&
                TimeUtils.getNowMills() - lastRefreshTime.get() < 10000L
    }

    /**
     * Returns null for a blank refresh token, a non-zero code, null data or any exception; on
     * success it saves access token, refresh token and expiry before returning.
     */
    private fun fetchNewToken(): NewTokenResult? {
        return try {
            val refreshToken = SessionManager.getInstance().getRefreshToken(Utils.getApp())
            if (refreshToken.isNullOrBlank()) {
                return null
            }
            val call = ServiceFactory.getService(SysUserApi::class.java)
                .refreshToken(refreshToken)
            val httpResult =
                call.execute() as HttpResultNew<NewTokenResult?>?
            if (httpResult != null && httpResult.code == 0) {
                val newTokenResult = httpResult.data
                if (newTokenResult != null) {
                    SessionManager.getInstance().setAccessToken(Utils.getApp(), newTokenResult.access_token)
                    SessionManager.getInstance().setRefreshToken(Utils.getApp(), newTokenResult.refresh_token)
                    SessionManager.getInstance().setExpiresIn(Utils.getApp(), newTokenResult.expires_in)
                    return newTokenResult
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }
}
