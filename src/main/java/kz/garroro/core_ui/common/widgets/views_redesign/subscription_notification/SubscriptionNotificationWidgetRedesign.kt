/*
 * Shows a subscription setting as an island cell with a toggle, and connects the toggle to a
 * listener. setData styles the cell, fills its texts and sets the toggle from the subscription
 * state. It then attaches the listener in a posted task. setListener attaches a listener the same
 * way, so whichever of the two runs last attaches its listener last.
 */
package kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.banners.OfferContent
import app.carousel.CounterActions
import app.core2.ViewFinder
import cellstate.CellLeftContent
import cellstate.CellRightControl
import app.holder2.PayloadHolder as DecoratorHolder
import app.subscription.SubscriptionNotificationData
import app.subscription.SubscriptionNotificationState
import app.ui.contract.ContentView
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core_ui.R

class SubscriptionNotificationWidgetRedesign : ConstraintLayout, ContentView {

    /**
     * The binding is internal, so other code in the module can reach the cell directly.
     */
    internal val binding: DecoratorHolder
    private var listener: CounterActions? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_subscription_notification_redesign, this, false)
        addView(view)
        val island = view as DsIsland
        val icon = ViewFinder.findChildViewById(view, 2131362473) as DsCellIcon?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362473))
        binding = DecoratorHolder(25, island, island, icon)
    }

    override fun setData(data: OfferContent) {
        if (data is SubscriptionNotificationData) {
            val secondary = binding.secondary as DsCellIcon
            // The cell is DsCellIcon, as StatusPageAdapter reads the same view (id 2131362473, icon
            // 2131231619); its left content and right control are DsCellIcon's own properties.
            secondary.apply {
                leftContent = CellLeftContent.TEXT_CAPTION
                hasDivider = false
                setIcon(2131231619)
                rightControl = CellRightControl.TOGGLE
            }

            // A null title or description leaves the text already shown, so stale text can remain
            // when the data is reused.
            data.title?.let { secondary.setMainText(it) }
            data.description?.let { secondary.setCaptionText(it) }

            // OFF maps to unchecked and ON to checked. FORCE_ON skips the call, so for example a
            // toggle left checked by an earlier ON stays checked.
            when(data.state) {
                SubscriptionNotificationState.OFF -> setToggleChecked(false)
                SubscriptionNotificationState.ON -> setToggleChecked(true)
                SubscriptionNotificationState.FORCE_ON -> { /* toggle keeps its state */ }
            }
            // Copying to a local means the posted task uses the listener present at this moment,
            // even if setListener replaces it before the task runs.
            val currentListener = listener
            // Posting defers attaching until the view's queue runs it, after the toggle state
            // above has been applied in this call.
            secondary.post { currentListener?.let { secondary.setToggleCheckChangedListener(it) } }
        }
    }

    override fun setActionsEnabled(hasRadiusTop: Boolean, hasRadiusBottom: Boolean) {
        (binding.tertiary as DsIsland).apply {
            this.hasRadiusTop = hasRadiusTop
            this.hasRadiusBottom = hasRadiusBottom
        }
    }

    override fun setListener(listener: CounterActions?) {
        // A null argument is ignored, so the previous listener stays both stored and attached.
        if (listener != null) {
            this.listener = listener
            (binding.secondary as DsCellIcon).let { cell -> cell.post { cell.setToggleCheckChangedListener(listener) } }
        }
    }

    /**
     * Writes the toggle directly. setData uses it, and so can outside callers.
     */
    fun setToggleChecked(isChecked: Boolean) {
        (binding.secondary as DsCellIcon).setToggleChecked(isChecked)
    }
}
