/*
 * Shows subscription groups as a stack of rounded cards inside a FrameLayout. The init block
 * inflates a LinearLayout root and wraps it in ConfigHolder. Each setData call rebuilds that
 * root's children from the given groups, and each card gets its own RecyclerView with a
 * SubscriptionsAdapter and a ScrollListener, both handed this widget. Click callbacks, selectedIds
 * and subscriptionCount live on the widget so those collaborators can reach them, and setData
 * resets the selection and the count.
 */
package kz.garroro.mobile.payments.main_redesign.subscriptions_redesign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.ConfigHolder
import app.core2.ViewFinder
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.mobile.payments.R
import app.payments.subscription.ScrollListener
import app.payments.subscription.SubscriptionsAdapter
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionsGroup
import subscriptionviews.SubscriptionContainerBinding

class SubscriptionsWidgetRedesign(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    val binding: ConfigHolder

    init {
        // attachToRoot is false, so the inflated root is returned rather than this FrameLayout,
        // and the next line adds it by hand.
        val widgetView = LayoutInflater.from(context).inflate(R.layout.layout_subscription_widget_new, this, false)
        addView(widgetView)
        if (widgetView == null) {
            throw NullPointerException("rootView")
        }
        val layout = widgetView as LinearLayout
        // The same LinearLayout is passed as both root and container; setData later reads
        // binding.container and casts it back to LinearLayout.
        binding = ConfigHolder(5, layout, layout)
    }

    val selectedIds = LinkedHashSet<Any>()

    var subscriptionMenuClickListener: ((SubscriptionItem, Int) -> Unit)? = null
        private set
    var subscriptionClickListener: ((SubscriptionItem) -> Unit)? = null
        private set
    var subscriptionCount = 0

    /**
     * Full rebuild: the old cards, the selection and the count are discarded before the new groups
     * are laid out, so calling it twice never duplicates cards.
     */
    fun setData(data: List<SubscriptionsGroup>) {
        val container = binding.container as LinearLayout
        container.removeAllViews()
        container.visibility = View.VISIBLE
        subscriptionCount = 0
        selectedIds.clear()
        data
            .filter { it.items.isNotEmpty() }
            .forEachIndexed { index, widget ->
                val isLast = index == data.lastIndex
                // Passing this as parent lets the slot's layout params resolve, but the view is
                // attached to the container only at the end of the loop.
                val adapterContainerView = LayoutInflater.from(context).inflate(R.layout.item_subscription_container_slot, this, false)
                val recyclerView = ViewFinder.findChildViewById<RecyclerView>(adapterContainerView, R.id.subscriptions_list)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(adapterContainerView.resources.getResourceName(R.id.subscriptions_list))
                    )
                val title = ViewFinder.findChildViewById<DsTitle>(adapterContainerView, R.id.subscriptions_title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(adapterContainerView.resources.getResourceName(R.id.subscriptions_title))
                    )
                // The slot layout's root must be a DsIsland, or this cast throws
                // ClassCastException.
                val island = adapterContainerView as DsIsland
                SubscriptionContainerBinding(island, recyclerView, title)
                island.apply {
                    // Every card gets a rounded top; only cards where isLast is false also get a
                    // rounded bottom.
                    if (isLast) hasRadiusTop = true else {
                        hasRadiusTop = true
                        hasRadiusBottom = true
                    }
                }
                title.setTitleText(widget.title)
                val adapterView = SubscriptionsAdapter(this)
                adapterView.submitList(widget.items)
                recyclerView.adapter = adapterView
                val linearLayoutManager = LinearLayoutManager(context)
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.addOnScrollListener(
                    ScrollListener(linearLayoutManager, widget, this, 0)
                )
                container.addView(island)
                // Sums items over non-empty groups only, so groups of 2, 0 and 3 items give 5.
                subscriptionCount += widget.items.size
            }
    }

    /**
     * The listener properties have private setters, so this and the menu setter below are the only
     * ways to assign them.
     */
    fun setOnSubscriptionClickListener(callback: (SubscriptionItem) -> Unit) {
        subscriptionClickListener = callback
    }

    fun setOnSubscriptionMenuClickListener(callback: (SubscriptionItem, Int) -> Unit) {
        subscriptionMenuClickListener = callback
    }
}
