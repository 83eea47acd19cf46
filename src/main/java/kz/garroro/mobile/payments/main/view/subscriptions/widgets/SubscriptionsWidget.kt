/*
 * Builds one titled, vertically scrolling list for each non-empty SubscriptionsGroup and stacks
 * them in firstRow, with secondRow hidden. Each call to setData rebuilds everything from scratch.
 * It clears the previous views and selectedIds and resets itemCount, which it then recomputes as
 * the total number of items in the shown groups. Each list gets a MultiTypeAdapter and a
 * ScrollListener that both receive this widget. Click callbacks are stored in public properties
 * for that code to read.
 */
package kz.garroro.mobile.payments.main.view.subscriptions.widgets

import app.payments.subscription.ScrollListener

import transfers.ui.MultiTypeAdapter

import app.ui.binding4.DoubleLayoutBinding
import app.ui.binding4.RecyclerTextBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.barcode.SubscriptionItem
import app.barcode.SubscriptionsGroup

import util.dpToPx

import androidx.appcompat.widget.LinearLayoutCompat.LayoutParams as ListKey

class SubscriptionsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var subscriptionClickCallback: ((SubscriptionItem) -> Unit)? = null
    var subscriptionMenuClickCallback: ((SubscriptionItem, Int) -> Unit)? = null

    /**
     * A LinkedHashSet keeps insertion order and ignores duplicates. It is emptied on every
     * setData.
     */
    val selectedIds = linkedSetOf<Any>()
    /**
     * For example, groups with 3, 0 and 2 items give 5, because the empty group is skipped.
     */
    private var itemCount = 0

    private val binding = DataBindingUtil.inflate<DoubleLayoutBinding>(
        LayoutInflater.from(context), R.layout.double_layout, this, true
    )

    fun setData(data: List<SubscriptionsGroup>) {
        binding.firstRow.removeAllViews()
        binding.secondRow.isVisible = false
        binding.firstRow.isVisible = true
        itemCount = 0
        selectedIds.clear()

        // The index counts only non-empty groups, so whichever group is displayed first gets the
        // first-group margin even if an empty group came before it.
        data.filter { it.items.isNotEmpty() }.forEachIndexed { index, group ->
            DataBindingUtil.inflate<RecyclerTextBinding>(LayoutInflater.from(context), R.layout.payment_subscriptions_widget_item, this, false).apply root@{
                emptyText.text = group.title
                with(MultiTypeAdapter(this@SubscriptionsWidget, group.items)) {
                    recyclerView.adapter = this
                    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    recyclerView.layoutManager = layoutManager
                    recyclerView.addOnScrollListener(ScrollListener(layoutManager, group, this@SubscriptionsWidget, 2))
                }
                emptyText.layoutParams = ListKey(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first shown title sits 16dp from the top and later titles 24dp, giving
                    // extra space between groups. All titles are indented 14dp.
                    when (index) {
                        0 -> setMargins(14.dpToPx(), 16.dpToPx(), 0, 0)
                        else -> setMargins(14.dpToPx(), 24.dpToPx(), 0, 0)
                    }
                }

                binding.firstRow.addView(root)
                itemCount += group.items.size
            }
        }
    }

    fun setOnSubscriptionClickListener(callback: (SubscriptionItem) -> Unit) {
        subscriptionClickCallback = callback
    }

    fun setOnSubscriptionMenuClickListener(callback: (SubscriptionItem, Int) -> Unit) {
        subscriptionMenuClickCallback = callback
    }
}
