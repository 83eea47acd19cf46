/*
 * Overlay popup that asks the user to enable push notifications. Tapping the enable button runs
 * the callback registered through setEnableNotificationListener and then dismisses. Tapping the
 * outside area only dismisses. Dismissal fades the content out and hides the whole widget once the
 * animation ends.
 */
package kz.garroro.mobile.messenger.groups.impl.presentation.views.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import groupsdi.GroupsComponent
import kz.garroro.mobile.R
import popupviews.EnableNotificationPopupBinding

internal class EnableNotificationPopupWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, DEFAULT_FLAGS) {

    private val component = GroupsComponent.instance

    private val binding = EnableNotificationPopupBinding.inflate(LayoutInflater.from(context), this, true)

    private var enableNotificationCallback: (() -> Unit)? = null

    init {
        // Runs the registered callback, if any, before hiding; with no listener set, the tap only
        // dismisses.
        binding.enablePush.setOnClickListener {
            enableNotificationCallback?.let { it() }
            dismissPopup()
        }
        // A tap on outside_view closes the popup without invoking the callback.
        binding.root.findViewById<View>(R.id.outside_view).setOnClickListener {
            dismissPopup()
        }
    }

    fun dismissPopup(){
        // Animates to zero translation and zero alpha; the view becomes GONE only when the
        // animation ends, so it can still receive taps while fading.
        binding.root.animate()
            .translationY(0f)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                }
            })
    }

    fun setEnableNotificationListener(callback: () -> Unit) {
        enableNotificationCallback = callback
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }


}
