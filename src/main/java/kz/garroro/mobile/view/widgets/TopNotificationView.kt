/*
 * Shows a banner that slides down into place while fading in, then hides itself after a timeout or
 * when swiped upward. show dismisses a banner still waiting for its auto-hide before showing the
 * new one. showWithAnimation schedules that auto-hide through the hosting BaseActivity's actor and
 * keeps the handle in timer. hide and destroy both cancel that handle.
 */
package kz.garroro.mobile.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.view.OnSwipeTouchListener

class TopNotificationView : FrameLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        initView(context)
    }

    private lateinit var actor: Actor
    private lateinit var view: View
    private lateinit var messageView: TextView
    /**
     * Starts as Cancelled rather than null, so isDone() and cancel() can be called before the
     * first show().
     */
    private var timer: Cancellable = Cancelled

    private fun initView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.top_notification_view, this)
        messageView = findViewById(R.id.notification_title)
        // INVISIBLE keeps the view in layout, so it is measured and its height can serve as the
        // slide distance.
        view.visibility = INVISIBLE
        // The context must be a BaseActivity; any other context makes this cast throw.
        actor = (context as BaseActivity).actor
        view.setOnTouchListener(object : OnSwipeTouchListener(context) {
            override fun onSwipeTop() {
                hide()
            }
        })
    }

    fun show(message: String, textColor: Int, background: Int) {
        // A banner whose timer has not finished is hidden first, which cancels that timer before a
        // new one is scheduled.
        if (!timer.isDone()) hide()
        showWithAnimation(message, textColor, background)
    }

    fun hide() {
        timer.cancel()
        val animator = view.animate().alpha(0f)
        // The view moves up by its own height while it fades out, and it is set to GONE only once
        // the animation ends.
        animator.translationY(-view.height.toFloat())
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = GONE
                    }
                }
            )
    }

    fun destroy() {
        // Only the pending auto-hide is cancelled; the view's visibility and any running animation
        // are left alone.
        timer.cancel()
    }

    private fun showWithAnimation(message: String, textColor: Int, background: Int) {
        messageView.text = message
        messageView.setTextColor(textColor)
        view.setBackgroundColor(background)
        // Each show schedules a new hide after the timeout read from an integer resource and
        // replaces the stored handle.
        timer = actor.executeAfter(resources.getInteger(R.integer.server_unavailable_notification_timeout_millis).toLong()) {
            hide()
        }
        view.alpha = 0f
        // The view starts transparent and one height above its slot, then animates down to zero
        // offset and full opacity; it becomes VISIBLE as the animation starts.
        view.translationY = -view.height.toFloat()
        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.visibility = VISIBLE
                    }
                }
            )
    }
}
