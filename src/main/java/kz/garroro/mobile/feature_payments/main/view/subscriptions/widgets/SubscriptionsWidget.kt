/*
 * Renders subscription groups as stacked sections, each with a title and a vertical RecyclerView,
 * inside llSubscriptions. Each setData call rebuilds everything: it removes old sections, hides
 * the wrapper, clears expandedItems and the item count, then adds one section per non-empty group.
 * The adapter and scroll listener of each section receive this widget, so they can reach its
 * public callbacks and expandedItems. Click callbacks can be set before or after setData, since
 * they are stored on the widget rather than on each section.
 */
package kz.garroro.mobile.feature_payments.main.view.subscriptions.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.SubscriptionScrollListener
import android.widget.LinearLayout.LayoutParams as LinearLayoutParams
import og0.SubscriptionGroup
import app.barcode.SubscriptionItem
import pu.SubscriptionsAdapter
import xf0.PaymentSubscriptionsWidgetBinding
import xf0.PaymentSubscriptionsWidgetItemBinding
import util.dpToPx

internal class SubscriptionsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val binding: PaymentSubscriptionsWidgetBinding =
        PaymentSubscriptionsWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Cleared on every setData; nothing in this class adds to it, so its contents come from the
     * adapter or listener holding this widget.
     */
    val expandedItems = mutableSetOf<Any>()

    var subscriptionClickCallback: ((item: SubscriptionItem) -> Unit)? = null
    var subscriptionMenuCallback: ((item: SubscriptionItem, position: Int) -> Unit)? = null

    /**
     * Total item count over the non-empty groups from the last setData; for example, groups of 2,
     * 0 and 3 items give 5.
     */
    var subscriptionCount = 0

    fun setData(data: List<SubscriptionGroup>) {
        // Resetting views, count and expanded state first keeps repeated setData calls from
        // stacking duplicate sections.
        binding.llSubscriptions.removeAllViews()
        binding.llSubscriptionsWrapper.visibility = View.GONE
        binding.llSubscriptions.visibility = View.VISIBLE
        subscriptionCount = 0
        expandedItems.clear()

        // Groups without items get no section at all, and they are not counted when deciding which
        // section is first.
        val filteredList = data.filter { it.list.isNotEmpty() }

        filteredList.forEachIndexed { index, subscriptionGroup ->
            PaymentSubscriptionsWidgetItemBinding.inflate(LayoutInflater.from(context), this, false)
                .apply {
                    tvTitle.text = subscriptionGroup.title

                    val subscriptions = subscriptionGroup.list
                    val adapter = SubscriptionsAdapter(this@SubscriptionsWidget, subscriptions)
                    rvSubscriptions.adapter = adapter

                    val layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    rvSubscriptions.layoutManager = layoutManager
                    rvSubscriptions.addOnScrollListener(
                        SubscriptionScrollListener(
                            layoutManager,
                            subscriptionGroup,
                            this@SubscriptionsWidget
                        )
                    )

                    val layoutParams = LinearLayoutParams(MATCH_PARENT, WRAP_CONTENT)

                    // The first section's title gets a 16dp top margin and later titles 24dp to
                    // separate the groups; all titles get 14dp on the left.
                    if (index == 0) {
                        layoutParams.setMargins(dpToPx(14), dpToPx(16), 0, 0)
                    } else {
                        layoutParams.setMargins(dpToPx(14), dpToPx(24), 0, 0)
                    }
                    tvTitle.layoutParams = layoutParams
                    binding.llSubscriptions.addView(root)
                    subscriptionCount += subscriptions.size
                }
        }
    }

    /**
     * A later call replaces the earlier callback; passing it here is the same as assigning
     * subscriptionClickCallback.
     */
    fun setOnSubscriptionClickListener(callback: (item: SubscriptionItem) -> Unit) {
        subscriptionClickCallback = callback
    }

    fun setOnSubscriptionMenuClickListener(callback: (item: SubscriptionItem, position: Int) -> Unit) {
        subscriptionMenuCallback = callback
    }
}
