/*
 * Renders one subscription notification row from SubscriptionNotificationData. The row has title
 * and description texts, a subtitle colour chosen from the data, and either a toggle switch or an
 * icon container depending on the notification state. The layout is inflated once in init and its
 * four child views are cached there, and setData updates them on every bind. Only a
 * LoadingCallback is kept as listener, and setData ends by posting a task to the switch.
 */
package kz.garroro.core_ui.common.widgets.views.subscription_notification

import analytics5.LoadingCallback
import app.carousel.CounterActions
import app.common.DialogClickListener as TaskDispatcher
import app.ui.contract.ContentView
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.banners.OfferContent
import notifications.NotificationState
import app.subscription.SubscriptionNotificationData
import kz.garroro.core_ui.R
import kz.garroro.core_ui.common.widgets.layouts.CustomSwitch
import app.ui.dialog.ViewUtils

class SubscriptionNotificationWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ContentView {

    private val titleView: TextView
    private val subtitleView: TextView
    internal val toggleSwitch: CustomSwitch
    private val iconView: FrameLayout

    @JvmField
    var listener: LoadingCallback? = null

    /**
     * Any other CounterActions is ignored, and so is null, since null is not a LoadingCallback. A
     * listener once set therefore cannot be cleared through this method.
     */
    override fun setListener(listener: CounterActions?) {
        if (listener is LoadingCallback) {
            this.listener = listener
        }
    }

    init {
        inflate(context, R.layout.item_subscription_notification, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Fills the parent's width and takes its height from content, but the height is never
        // below the minimum built from 72 through ViewUtils.dpToPx just below.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        minHeight = ViewUtils.dpToPx(72)

        titleView = findViewById(R.id.tvCardTitle)
        subtitleView = findViewById(R.id.tvCardSubtitle)
        toggleSwitch = findViewById(R.id.swSwitch)
        iconView = findViewById(R.id.flIconContainer)
    }

    override fun setData(data: OfferContent) {
        if (data is SubscriptionNotificationData) {
            // A null title or description leaves that view's earlier text and visibility as they
            // were, so the layout's defaults decide what a fresh row shows.
            data.title?.let {
                titleView.text = it
                titleView.isVisible = true
            }

            data.description?.let {
                subtitleView.text = it
                subtitleView.isVisible = true
            }

            // Accent takes priority: a set accent gives red even with no title. With no accent, a
            // null or empty title gives greyLighter1; otherwise the colour is grey. An empty title
            // still makes titleView visible above, yet it picks the lighter colour here.
            val textColor = if (data.accent != null) {
                ContextCompat.getColor(context, R.color.red)
            } else if (data.title.isNullOrEmpty()) {
                ContextCompat.getColor(context, R.color.greyLighter1)
            } else {
                ContextCompat.getColor(context, R.color.grey)
            }
            subtitleView.setTextColor(textColor)

            when (data.state) {
                NotificationState.ACTIVE -> {
                    iconView.isVisible = false
                    toggleSwitch.isVisible = true
                    toggleSwitch.setCheck(true)
                }

                NotificationState.INACTIVE -> {
                    iconView.isVisible = false
                    toggleSwitch.isVisible = true
                    toggleSwitch.setCheck(false)
                }

                NotificationState.ICON -> {
                    toggleSwitch.isVisible = false
                    iconView.isVisible = true
                }
            }

            // The task is posted rather than run directly, so it runs from the switch's message
            // queue after setData returns and after the visibility and check changes above.
            toggleSwitch.post(TaskDispatcher(this, 26))
        }
    }

    override fun setActionsEnabled(
        isEnabled: Boolean,
        animate: Boolean
    ) {}
}
