/*
 * Top banner with caller-chosen text and colors that slides in from above by its own height,
 * auto-hides through a main-thread coroutine and responds to swipes; hide fades it out and slides
 * it back up. Unlike the network banner, showing again while active replaces the current banner
 * instead of being ignored.
 */
package kz.garroro.core_ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.core_ui.R
import ui.notification.SwipeController
import ui.notification.TopNotificationAnimatorListener
import ui.notification.autoHide

class TopNotificationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val view = LayoutInflater.from(context).inflate(R.layout.top_notification_view, this)
    private val messageView = findViewById<TextView>(R.id.titleView)
    internal var job: Job? = null

    init {
        view.visibility = View.INVISIBLE
        view.setOnTouchListener(SwipeController(context, this))
    }

    fun show(textColor: Int, backgroundColor: Int, message: String) {
        // Hiding first cancels the old auto-hide job, so only the job started below can close the
        // new banner.
        if (job?.isActive == true) {
            hide()
        }
        messageView.text = message
        messageView.setTextColor(textColor)
        view.setBackgroundColor(backgroundColor)
        // Main-thread scope; context and start are left at their defaults
        job = CoroutineScope(Dispatchers.Main).launch {
            autoHide()
        }
        // Resetting alpha and offset makes each show start from fully hidden, even if a hide
        // animation was interrupted midway.
        view.alpha = 0f
        // view.height is 0 before the first layout, so a show at that point starts at offset 0 and
        // only fades in.
        view.translationY = -view.height.toFloat()
        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setListener(TopNotificationAnimatorListener(this, 1))
    }

    fun hide() {
        job?.cancel()
        view.animate()
            .alpha(0f)
            .run {
                translationY(-view.height.toFloat())
            }
            .setListener(TopNotificationAnimatorListener(this, 0))
    }
}
