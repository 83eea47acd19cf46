/*
 * Shows a banner for server or network unavailability that slides down by the app bar height and
 * fades in, then hides itself after a timeout, on a tap of the hide control, or on an upward
 * swipe. The layout is inflated once in initView and starts invisible. show maps a Notification to
 * title and description string resource ids through the extension functions below, then schedules
 * hide through the activity's Actor. The timer field is shared by show, hide and destroy: while it
 * is not done, new show requests are dropped, and hide and destroy cancel it.
 */
package kz.garroro.mobile.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.view.OnSwipeTouchListener

class NetworkNotificationView : LinearLayout {

  private lateinit var view: View
  private lateinit var titleView: TextView
  private lateinit var descriptionView: TextView
  private lateinit var actor: Actor
  /**
   * Starts as Cancelled rather than null, so show, hide and destroy can use it before any timeout
   * has been scheduled.
   */
  private var timer: Cancellable = Cancelled

  constructor(context: Context) : super(context) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
    super(context, attrs, defStyleAttr) {
    initView(context)
  }

  private fun initView(context: Context) {
    val view = View.inflate(context, R.layout.base_network_notification, this)
    this.view = view
    view.findViewById<View>(R.id.hide_notification).setOnClickListener { hide() }
    // Kept invisible until the show animation starts, so the banner is never drawn in its resting
    // position.
    view.visibility = View.INVISIBLE
    titleView = view.findViewById(R.id.notification_title)
    descriptionView = view.findViewById(R.id.notification_description)
    // The hosting context must be a BaseActivity; any other context makes this cast throw
    // ClassCastException.
    actor = (context as BaseActivity).actor
  }

  fun show(notification: Notification, appBarHeight: Float, useLocalized: Boolean) {
    // Only the two unavailability kinds produce a banner; every other Notification is ignored.
    when (notification) {
      is Notification.ServerUnavailable -> show(
        notification.title(useLocalized),
        notification.description(useLocalized),
        appBarHeight
      )
      is Notification.NetworkUnavailable -> show(
        notification.title(useLocalized),
        notification.description(useLocalized),
        appBarHeight
      )
      else -> Unit
    }
  }

  private fun show(title: Int, description: Int, appBarHeight: Float) {
    // Ignore the request while a notification is still being shown
    if (!timer.isDone()) return
    titleView.text = context.getString(title)
    descriptionView.text = context.getString(description)
    // The returned handle replaces the previous one, so later show calls are rejected until this
    // timeout fires or is cancelled.
    timer = actor.executeAfter(
      resources.getInteger(R.integer.server_unavailable_notification_timeout_millis).toLong()
    ) { hide() }
    // Moving down by appBarHeight places the banner just below the app bar, and fading alpha to 1
    // makes it visible.
    view.animate()
      .translationY(appBarHeight)
      .alpha(1.0f)
      .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
          super.onAnimationStart(animation)
          view.visibility = View.VISIBLE
        }
      })
    // An upward swipe hides the banner early, which also cancels the pending timeout.
    view.setOnTouchListener(object : OnSwipeTouchListener(context) {
      override fun onSwipeTop() {
        hide()
      }
    })
  }

  fun hide() {
    timer.cancel()
    // Reverses the show animation and makes the view invisible only after the fade-out ends.
    view.animate().translationY(0f).alpha(0.0f).setListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationCancel(animation)
        view.visibility = View.INVISIBLE
      }
    })
  }

  /**
   * Cancels the pending hide without animating, for use when the owner is being torn down.
   */
  fun destroy() {
    timer.cancel()
  }

  /**
   * When useLocalized is true, the common_ resource variants are chosen; otherwise the plain ones
   * are used.
   */
  fun Notification.NetworkUnavailable.description(useLocalized: Boolean): Int {
    return if (useLocalized) R.string.common_internet_unavailable_description
    else R.string.internet_unavailable_description
  }

  fun Notification.ServerUnavailable.description(useLocalized: Boolean): Int {
    return if (useLocalized) R.string.common_server_unavailable_description
    else R.string.server_unavailable_description
  }

  fun Notification.NetworkUnavailable.title(useLocalized: Boolean): Int {
    return if (useLocalized) R.string.common_internet_unavailable_title
    else R.string.internet_unavailable_title
  }

  fun Notification.ServerUnavailable.title(useLocalized: Boolean): Int {
    return if (useLocalized) R.string.common_server_unavailable_title
    else R.string.server_unavailable_title
  }
}
