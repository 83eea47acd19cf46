/*
 * Connects app lifecycle events to the analytics component's listeners and the launcher badge. On
 * create, it sets the badge to the summed badge counts, subscribes the component holder with a
 * screens object and a service factory, and then stops the listeners. Start resumes the listeners,
 * stop releases them, and destroy pauses them. The time of each stop is kept only so the next
 * start can log how long the app was stopped.
 */
package kz.garroro.mobile.components

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.sync.ComponentHolder
import kz.garroro.mobile.GarroroKzApp
import logging.wrapClassOf
import me.leolin.shortcutbadger.ShortcutBadger
import app.analytics13.TransferScreens
import app.di2.ServiceFactory
import app.webconfig.AnalyticsHelper

class AppStateObserver : DefaultLifecycleObserver {

    private val logger = wrapClassOf()

    /**
     * Stays 0 until the first onStop, so the first onStart logs the whole elapsed realtime since
     * boot.
     */
    private var stoppedAt: Long = 0

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        logger.onValue("on create")
        AnalyticsHelper.component.apply {
            val transferScreens = TransferScreens()
            // Cast fails if the application is not GarroroKzApp.
            val app = application as GarroroKzApp
            updateBadgeApp(app)
            ComponentHolder.component.subscribe(
                transferScreens,
                ServiceFactory(app)
            )
            listeners.forEach { it.stop() }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        logger.onValue("on start (${SystemClock.elapsedRealtime() - stoppedAt})")
        AnalyticsHelper.component.apply {
            listeners.forEach { it.resume() }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        logger.onValue("on stop")
        // Recorded before the listeners are released, so the logged gap covers the whole stopped
        // period.
        stoppedAt = SystemClock.elapsedRealtime()
        AnalyticsHelper.component.apply {
            listeners.forEach { it.release() }
        }
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logger.onValue("on destroy")
        AnalyticsHelper.component.apply {
            listeners.forEach { it.pause() }
        }
        super.onDestroy(owner)
    }

    private fun updateBadgeApp(context: Context) {
        ShortcutBadger.applyCount(
            context,
            ComponentHolder.component.badgeCollection().badges.sumOf {
                it.appCount
            }
        )
    }
}
