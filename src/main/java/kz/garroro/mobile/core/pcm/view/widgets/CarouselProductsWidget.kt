/*
 * Shows a titled horizontal carousel of product items and tells a delegate which items became
 * fully visible and which were clicked. setData sets the header and passes converted items to the
 * inner adapter, which diffs them against its previous list. A scroll listener compares the first
 * and last completely visible positions with the values from the previous callback to report newly
 * revealed items, and at scroll offset zero it reports every fully visible item. Each reported
 * analytics object has its position replaced with the item's 1-based index in the current list.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData
import kz.garroro.mobile.core.pcm.view.model.products.toCarouselData
import kz.garroro.mobile.view.BindingViewHolder

class CarouselProductsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives view and click events, and while it is null those events are dropped.
     */
    var delegate: Delegate? = null
    private val adapter = BindingRecyclerAdapter()

    private val displayMetrics = context.resources.displayMetrics
    /**
     * Item width is 41% of the screen width, so a 1080 px wide screen gives 442 px after
     * truncation.
     */
    private val viewHolderWidth = (displayMetrics.widthPixels * 0.41).toInt()
    /**
     * Image width is 33% of the screen width and its height is three quarters of that, so 1080 px
     * gives 356 by 267 px.
     */
    private val imageWidth = (displayMetrics.widthPixels * 0.33).toInt()
    private val imageHeight = (imageWidth * 0.75).toInt()

    private lateinit var headerView: TextView
    private lateinit var carouselRecyclerView: RecyclerView

    init {
        (inflate(context, R.layout.products_carousel_widget, this) as LinearLayout).apply {
            orientation = VERTICAL
            headerView = findViewById(R.id.title_text)
            carouselRecyclerView = findViewById(R.id.carousel)

            isMotionEventSplittingEnabled = false
            isNestedScrollingEnabled = false

            carouselRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            carouselRecyclerView.adapter = adapter

            setCarouselListener()
        }
    }

    private fun setCarouselListener() {
        // The listener keeps the first and last completely visible positions between callbacks so
        // that each scroll step can be compared with the one before.
        carouselRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var visibleFirstPrev = 0
            var visibleLastPrev = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // When no item is fully visible, these lookups return RecyclerView.NO_POSITION
                // (-1), and they fall back to 0 only if the layout manager is not a
                // LinearLayoutManager.
                val visibleFirstNew =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        ?: 0
                val visibleLastNew =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                        ?: 0
                // At zero horizontal offset the carousel is at its start, and every fully visible
                // item is logged each time onScrolled runs there, not just newly revealed ones.
                if (recyclerView.computeHorizontalScrollOffset() == 0) {
                    logAppearedItems()
                } else {
                    // At most one item is reported per callback. If the last visible position
                    // grows, for example from 2 to 3, item 3 is reported; otherwise a smaller
                    // first position reports the item now first.
                    when {
                        visibleLastNew > visibleLastPrev -> {
                            adapter.getCarouselItemData(visibleLastNew)?.also {
                                delegate?.onProductViewed(it.analyticsData.copy(position = adapter.getItemPosition(it)))
                            }
                        }
                        visibleFirstNew < visibleFirstPrev -> {
                            adapter.getCarouselItemData(visibleFirstNew)?.also {
                                delegate?.onProductViewed(it.analyticsData.copy(position = adapter.getItemPosition(it)))
                            }
                        }
                    }
                }
                // The previous positions are updated after every callback, including the
                // zero-offset branch, so the next comparison uses this callback's values.
                visibleFirstPrev = visibleFirstNew
                visibleLastPrev = visibleLastNew
            }
        })
    }

    private fun logAppearedItems() {
        // Nothing is logged while the list is empty.
        if (adapter.itemCount > 0) {
            val first =
                (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                    ?: 0
            val last =
                (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                    ?: 0
            // The range must lie inside the list, and the -1 returned when nothing is fully
            // visible fails the first check, so nothing is logged in that case.
            if (first >= 0 && last >= first && last < adapter.itemCount && first <= last) {
                (first..last).forEach { logItemToAnalytics(it) }
            }
        }
    }

    /**
     * getCarouselItemData returns null for positions outside the list, and those positions are
     * skipped.
     */
    private fun logItemToAnalytics(itemPosition: Int) {
        adapter.getCarouselItemData(itemPosition)?.also {
            delegate?.onProductViewed(it.analyticsData.copy(position = adapter.getItemPosition(it)))
        }
    }

    /**
     * This method only ever shows the header view, so a later call without a header keeps the
     * previous label visible.
     */
    fun setData(data: PcmProductInfo) {
        data.header?.also { header ->
            setHeader(header.label)
        }
        adapter.setData(data.viewData.toCarouselData())
    }

    private fun setHeader(label: String?) {
        headerView.visibility = View.VISIBLE
        // A null label clears the text while the view stays visible.
        headerView.text = label
    }

    private inner class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        /**
         * The list starts empty, so the first setData diffs against nothing and dispatches only
         * insertions.
         */
        private var carouselItems = listOf<PcmProductItemViewData>()

        fun setData(data: List<PcmProductItemViewData>) {
            // The diff is computed before the list is replaced and dispatched after, so the
            // adapter already reports the new items and size when the RecyclerView reacts to the
            // updates.
            val diffResult = DiffUtil.calculateDiff(CarouselDiffCallback(carouselItems, data))
            this.carouselItems = data
            diffResult.dispatchUpdatesTo(this)
        }

        /**
         * Returns null for any position outside the list, including -1.
         */
        fun getCarouselItemData(position: Int) = carouselItems.getOrNull(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // viewType holds the layout resource id from getItemViewType, so it is inflated
            // directly.
            val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), viewType, parent, false
            )
            // Replaces the item layout's width with the screen-derived width, and reassigning
            // layoutParams applies the change.
            viewDataBinding.root.layoutParams.apply {
                width = viewHolderWidth
                viewDataBinding.root.layoutParams = this
            }
            // The cast requires the item layout's root to be a ConstraintLayout, and its first
            // child is the view sized as the image.
            val iconImage = (viewDataBinding.root as ConstraintLayout).getChildAt(0)
            iconImage.layoutParams.apply {
                width = imageWidth
                height = imageHeight
                iconImage.layoutParams = this
            }

            return BindingViewHolder(viewDataBinding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // A new ItemAct is passed on every bind, and clicks reach the delegate through it.
            holder.bind(carouselItems[position], ItemAct())
        }

        override fun getItemCount(): Int = carouselItems.size

        /**
         * Every item uses the same layout, and its resource id also serves as the view type.
         */
        override fun getItemViewType(position: Int): Int = R.layout.carousel_products_item

        // 1-based position reported to analytics
        fun getItemPosition(item: PcmProductItemViewData): Int {
            // indexOf relies on equals, so among equal items the first match's index is used, and
            // an item not in the list gives 0.
            return carouselItems.indexOf(item) + 1
        }
    }

    /**
     * Both checks use PcmProductItemViewData equality, so an item whose compared fields differ is
     * dispatched as a removal plus an insertion rather than as a change.
     */
    inner class CarouselDiffCallback(
        private val oldList: List<PcmProductItemViewData>, private val newList: List<PcmProductItemViewData>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size
    }

    inner class ItemAct {
        /**
         * Sends the item's current 1-based position together with its action URL.
         */
        fun onClick(item: PcmProductItemViewData) {
            delegate?.onProductClicked(
                item.analyticsData.copy(position = adapter.getItemPosition(item)), item.actionUrl
            )
        }
    }

    /**
     * Callbacks to the widget's owner, and both receive analytics data with the position already
     * filled in.
     */
    interface Delegate {
        fun onProductViewed(analyticsData: PcmProductAnalyticsData)

        fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String)
    }
}
