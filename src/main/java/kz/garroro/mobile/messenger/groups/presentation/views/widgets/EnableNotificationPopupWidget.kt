/*
 * Popup frame layout that inflates its binding into itself and forwards taps on notMeNotifications
 * to a callback the caller sets. A tap on the child with id primary sends a push-allow analytics
 * event, then fades the content out and makes the widget invisible.
 */
package kz.garroro.mobile.messenger.groups.presentation.views.widgets

import analyticsevents.GroupsAnalyticsEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import di.Injection
import groupsdi.GroupsComponent
import kz.garroro.mobile.messenger.groups.R
import kz.garroro.mobile.messenger.groups.databinding.EnableNotificationPopupWidgetBinding
import app.analytics16.WorkerApi

class EnableNotificationPopupWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Stays null until setEnableNotificationListener is called, so earlier taps do nothing.
     */
    private var enableNotificationCallback: (() -> Unit)? = null

    /**
     * Resolved lazily from GroupsComponent, keyed by the hash code of the WorkerApi class.
     */
    private val analyticsLoggerGateway: WorkerApi by Injection.lazyInject(GroupsComponent, WorkerApi::class.hashCode())

    internal val binding = EnableNotificationPopupWidgetBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        binding.notMeNotifications.setOnClickListener {
            enableNotificationCallback?.invoke()
        }
        binding.root.findViewById<View>(R.id.primary).setOnClickListener { hideWithAnalytics(this) }
    }

    fun setEnableNotificationListener(callback: () -> Unit) {
        enableNotificationCallback = callback
    }

    companion object {
        /**
         * The event is sent before the animation starts. The alpha change stays on binding.root,
         * while visibility is set on the widget itself. INVISIBLE keeps the widget's layout space.
         */
        fun hideWithAnalytics(view: EnableNotificationPopupWidget) {
            with(view) {
                analyticsLoggerGateway.sendPushAllow(GroupsAnalyticsEvent(7))

                binding.root.animate()
                    .translationY(0F)
                    .alpha(0.0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = View.INVISIBLE
                        }
                    })
            }
        }
    }

}
