/*
 * Shows a horizontally scrolling row of product cards and reports to a Delegate which products
 * became fully visible and which one was tapped. setData passes the list to the inner adapter,
 * which diffs it against the previous list and binds each card through BindingViewHolder with an
 * ItemAct that handles clicks. A scroll listener compares the range of fully visible indices with
 * the range from its previous callback to decide which item to report. Every reported position is
 * 1-based and goes out with the adapter's item count. The delegate must be set with setProductAct,
 * or these events are dropped.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData
import kz.garroro.mobile.view.BindingViewHolder
import kz.garroro.mobile.view.Metrics

class CarouselProductsView : RecyclerView {

    /**
     * Carousel width is 238 dp when the density name is "hdpi" and 270 dp otherwise, converted
     * through Metrics.DP.toPx; the card and image sizes below are derived from it.
     */
    private val displayMetrics = Metrics.DP.toPx(if (Metrics.displayDensityName == "hdpi") 238 else 270)
    /**
     * For example, a width of 540 px gives a 297 px wide card and a 237 px wide image that is 144
     * px high (237 × 0.61, truncated).
     */
    private val viewHolderWidth = (displayMetrics * 0.55).toInt()
    private val imageWidth = (displayMetrics * 0.44).toInt()
    private val imageHeight = (imageWidth * 0.61).toInt()

    private val recyclerAdapter = BindingRecyclerAdapter()

    private var delegate: Delegate? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The view's own width repeats the same rule as displayMetrics, so each card takes 55% of
        // it.
        layoutParams = RecyclerView.LayoutParams(Metrics.DP.toPx(if (Metrics.displayDensityName == "hdpi") 238 else 270), ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = recyclerAdapter
        setPadding(
                Metrics.DP.toPx(11),
                Metrics.DP.toPx(16),
                Metrics.DP.toPx(11),
                0)
        setCarouselListener()
    }

    private fun setCarouselListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the fully visible index range from the previous callback and is overwritten at
            // the end of every onScrolled call.
            var visibleFirstPrev: Int = 0
            var visibleLastPrev: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                val simpleLayoutManager = layoutManager as? LinearLayoutManager
                // Both lookups return -1 when no item is completely visible; getCarouselItemData
                // then yields null, so nothing is reported.
                val visibleFirst = simpleLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
                val visibleLast = simpleLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                // At the very start of the list every fully visible item is reported. RecyclerView
                // also calls onScrolled with zero deltas after a layout that changes the visible
                // range, so the initially shown cards can be logged this way too.
                if (recyclerView.computeHorizontalScrollOffset() == 0) {
                    logAppearedItems()
                } else {
                    // At most one item is reported per callback. A higher last index when
                    // scrolling forward reports the new last item; otherwise a lower first index
                    // when scrolling back reports the new first item. For example, going from 0..1
                    // to 1..2 reports index 2.
                    val itemData = if (visibleLast > visibleLastPrev)
                        recyclerAdapter.getCarouselItemData(visibleLast)
                    else if (visibleFirst < visibleFirstPrev)
                        recyclerAdapter.getCarouselItemData(visibleFirst)
                    else
                        null

                    itemData?.let {
                        // getItemPosition is 1-based, which matches the itemPosition + 1 used in
                        // logItemToAnalytics.
                        val itemPosition = recyclerAdapter.getItemPosition(it)
                        delegate?.onProductViewed(ProductAnalyticsData(it.id, recyclerAdapter.itemCount, itemPosition))
                    }
                }
                visibleFirstPrev = visibleFirst
                visibleLastPrev = visibleLast
            }
        })
    }

    private fun logAppearedItems() {
        if (recyclerAdapter.itemCount > 0) {
            val layoutManager = layoutManager
            val simpleLayoutManager = layoutManager as? LinearLayoutManager
            val visibleFirst = simpleLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val visibleLast = simpleLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0

            // Skips -1 positions and any inverted or out-of-range span before reporting each index
            // inside it.
            if (visibleFirst >= 0 && visibleLast >= visibleFirst && visibleLast < recyclerAdapter.itemCount) {
                for (item in visibleFirst..visibleLast) {
                    logItemToAnalytics(item)
                }
            }
        }
    }

    private fun logItemToAnalytics(itemPosition: Int) {
        val itemData = recyclerAdapter.getCarouselItemData(itemPosition)
        itemData?.let {
            delegate?.onProductViewed(ProductAnalyticsData(it.id, recyclerAdapter.itemCount, itemPosition + 1))
        }
    }

    fun setData(products: List<ProductData>) {
        recyclerAdapter.setData(products)
    }

    fun setProductAct(productAct: Delegate) {
        this.delegate = productAct
    }

    /**
     * Holds the current product list. Every card uses the same layout, and its resource id is
     * returned as the view type so that onCreateViewHolder can inflate it directly.
     */
    private inner class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        private var carouselItems: List<ProductData> = emptyList()

        fun setData(data: List<ProductData>) {
            // The diff is computed against the old list before that list is replaced, and the
            // updates are dispatched afterwards, so any binds they trigger read the new list.
            val result = DiffUtil.calculateDiff(CarouselDiffCallback(carouselItems, data))
            carouselItems = data
            result.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
            val layoutParams = binding.root.layoutParams
            layoutParams.width = viewHolderWidth
            binding.root.layoutParams = layoutParams
            // Expects the card's root to be a ConstraintLayout and resizes its first child to
            // imageWidth × imageHeight.
            with(binding.root as ConstraintLayout) {
                with(getChildAt(0)) {
                    val lp = layoutParams
                    lp.width = imageWidth
                    lp.height = imageHeight
                    this.layoutParams = lp
                }
            }
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // Each bind gets a new ItemAct, which only forwards the click to the enclosing view's
            // delegate.
            holder.bind(carouselItems[position], ItemAct())
        }

        override fun getItemCount(): Int = carouselItems.size

        fun getCarouselItemData(position: Int): ProductData? {
            return carouselItems.getOrNull(position)
        }

        fun getItemPosition(item: ProductData): Int {
            // Uses equality and returns a 1-based position: with duplicates the first equal item
            // wins, and an item that is not in the list yields 0.
            return carouselItems.indexOf(item) + 1
        }

        override fun getItemViewType(position: Int): Int {
            return R.layout.messenger_part_product_view
        }
    }

    inner class ItemAct : ProductAct {

        override fun onClick(data: ProductData) {
            val itemPosition = recyclerAdapter.getItemPosition(data)

            delegate?.onProductClicked(data.targetUrl, ProductAnalyticsData(data.id, recyclerAdapter.itemCount, itemPosition))
        }
    }

    /**
     * Both identity and content are checked with equals on ProductData, so an edited product is
     * treated as a removal plus an insertion rather than as a change.
     */
    class CarouselDiffCallback(private val oldList: List<ProductData>,
                               private val newList: List<ProductData>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Implemented by the host to receive view and click events; actionUrl is the product's
     * targetUrl and may be null.
     */
    interface Delegate {
        fun onProductViewed(productAnalyticsData: ProductAnalyticsData)
        fun onProductClicked(actionUrl: String?, productAnalyticsData: ProductAnalyticsData)
    }
}
