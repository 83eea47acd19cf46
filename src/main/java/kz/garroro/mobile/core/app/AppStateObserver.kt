/*
 * Forwards process lifecycle events to one AppListener: create maps to onAppStart, start to
 * onAppResume and stop to onAppPause. Being annotation-based, it receives nothing until it is
 * added to a Lifecycle.
 */
package kz.garroro.mobile.core.app

import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kz.garroro.mobile.common.Log

internal class AppStateObserver(private val listener: AppListener) : LifecycleObserver {
    /**
     * Elapsed-realtime stamp of the last stop; it stays zero until the first stop, so the first
     * start logs the time since boot.
     */
    private var pausedMillis = 0L
    private val log = Log(this)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        log.info("on create")
        listener.onAppStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        val pausedTime = SystemClock.elapsedRealtime() - pausedMillis
        log.info("on start ($pausedTime)")

        listener.onAppResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        log.info("on pause")
        pausedMillis = SystemClock.elapsedRealtime()

        listener.onAppPause()
    }
}
