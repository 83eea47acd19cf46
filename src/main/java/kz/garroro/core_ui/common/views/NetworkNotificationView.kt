/*
 * Banner announcing lost connectivity. show sets fixed texts, starts an auto-hide coroutine on the
 * main thread, animates the view down by the given height to full opacity and enables swipe
 * handling; hide cancels the coroutine and animates back to zero offset and full transparency. The
 * job doubles as a guard: show does nothing while a previous auto-hide job is still active.
 */
package kz.garroro.core_ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.core_ui.R
import ui.notification.NetworkNotificationAnimatorListener
import ui.notification.autoHide
import ui.notification.SwipeController

class NetworkNotificationView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    val view: View = inflate(context, R.layout.connection_error_view, this)

    private val titleView: TextView
    private val descriptionView: TextView
    internal var job: Job? = null

    init {
        // Tapping the banner hides it early.
        view.findViewById<View>(R.id.containerView).setOnClickListener { hide() }
        view.visibility = View.INVISIBLE
        titleView = view.findViewById(R.id.titleView)
        descriptionView = view.findViewById(R.id.descriptionView)
    }

    fun show(containerHeight: Float) {
        // A null, finished or cancelled job all count as not shown.
        if (job?.isActive != true) {
            titleView.text = context.getString(R.string.no_internet_connection)
            descriptionView.text = context.getString(R.string.reconnecting)
            // Main-thread scope; context and start are left at their defaults
            job = CoroutineScope(Dispatchers.Main).launch {
                autoHide()
            }
            view.animate()
                .translationY(containerHeight)
                .alpha(1f)
                .setListener(NetworkNotificationAnimatorListener(this, 1))
            view.setOnTouchListener(SwipeController(this, context))
        }
    }

    fun hide() {
        // Cancelling first stops the pending auto-hide coroutine before the exit animation starts.
        job?.cancel()
        view.animate()
            .translationY(0f)
            .alpha(0f)
            .setListener(NetworkNotificationAnimatorListener(this, 0))
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
