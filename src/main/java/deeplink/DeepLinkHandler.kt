/*
 * Wraps one untyped delegate whose meaning is set by an integer variant, and exposes it through
 * typed accessors that cast it on each read. Each constructor fixes the variant once. The generic
 * one takes any delegate, the Context one builds a Component, and the Saveable one stores the
 * gateway. An accessor works only when the delegate has the type it casts to.
 */
package deeplink

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding as BindingHolder
import camera.CarouselAction
import camera.Settings
import kz.garroro.core_ui.common.widgets.views.banner_indicator.BannerItemIndicatorWidget
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.core_ui.common.widgets.views.launch_list.LaunchListWidget
import kz.garroro.core_ui.common.widgets.views.sales.SalesWidget
import kz.garroro.core_ui.common.widgets.views.subscription_notification.SubscriptionNotificationWidget
import app.model.limit.Limit
import navigation.Saveable
import preferences.Component
import state.PendingStateHolder
import java.util.concurrent.atomic.AtomicReference

// Shared implementation; what it wraps and how it behaves depends on [variant].
open class DeepLinkHandler : BindingHolder, CarouselAction {

    private val variant: Int
    private var delegate: Any? = null

    /**
     * Variants 6 to 9 each pick a widget type, and any other variant casts to
     * SubscriptionNotificationWidget. A delegate of a different type throws ClassCastException.
     */
    override fun getRoot(): View
        = when (variant) {
            6 -> delegate as BannerItemIndicatorWidget
            7 -> delegate as GridWidget
            8 -> delegate as LaunchListWidget
            9 -> delegate as SalesWidget
            else -> delegate as SubscriptionNotificationWidget
        }

    /**
     * The context variant's delegate: the payments navigation state ([Component]) that the
     * receipt's cancel reads as a StateHolder.
     */
    val target: Any?
        get() = delegate

    // The same navigation state, typed, as the history bill's cancel reads it (`state.type`).
    val state: Component
        get() = delegate as Component

    override val settings: Settings
        get() = delegate as Settings

    constructor(delegate: Any?, variant: Int) {
        this.variant = variant
        this.delegate = delegate
    }

    /**
     * With a null context the preferences lookup is skipped; in both cases the delegate is a
     * Component built over Limit(2).
     */
    constructor(context: Context?) {
        variant = 0
        val limit = Limit(2)
        if (context != null) {
            context.getSharedPreferences("kz.garroro.mobile.configuration.payments_ab_tests", Context.MODE_PRIVATE)
        }
        delegate = Component(limit)
    }

    constructor(navigationGateway: Saveable) {
        variant = 12
        delegate = navigationGateway
    }

    open fun flushPendingUpdate() {
        val holder = this.delegate as PendingStateHolder
        val lock: AtomicReference<*> = holder.pendingValue
        synchronized(lock) {
            // Inside the lock, getAndSet takes and clears the pending value in one step. refresh
            // runs only if that value was set and differs from currentValue: pending 4 with
            // current 3 refreshes, pending 3 with current 3 does not, and a second call sees null.
            val andSet = holder.pendingValue.getAndSet(null) as Int?
            if (andSet != null && andSet.toInt() != holder.currentValue()) {
                holder.refresh()
            }
        }
    }
}
