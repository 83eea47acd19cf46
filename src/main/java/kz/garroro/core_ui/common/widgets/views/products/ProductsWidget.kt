/*
 * Shows a BannerList in a RecyclerView laid out as a horizontal grid and reports views and clicks
 * to the CounterActions listener. setData picks one or two rows from the item count. It then
 * applies the new list through a DiffUtil diff against the adapter's current items. Viewed passes
 * come from a scroll listener added while the view is attached and from a pass run after layout on
 * each progress call. Both passes hand this widget to a ProductsClickListener, and
 * reportViewedItem turns an adapter position into a VIEWED event.
 */
package kz.garroro.core_ui.common.widgets.views.products

import analytics5.ProgressListener
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics6.ActionType
import app.callbacks.ActionsAdapter
import app.carousel.CounterActions
import app.carousel.ProductsWidgetRef
import app.banners.OfferContent
import app.chat.scroll.ViewportScrollListener
import app.products.ListDiffCallback
import app.products.ProductsClickListener
import app.products.SpacingItemDecoration
import app.ui.contract.ContentView
import app.ui.dialog.ViewUtils
import app.view.ViewCallbacks
import app.widget.BannerItem
import app.widget.BannerList
import kz.garroro.core_ui.R

class ProductsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0), ProductsWidgetRef, ProgressListener, ContentView {

    private val adapter = ActionsAdapter(this)
    private var spanCount = 1
    /**
     * Orientation 0 is RecyclerView.HORIZONTAL, so the span count sets the number of rows. It
     * starts at 1, and setData changes it.
     */
    private val layoutManager = GridLayoutManager(context, spanCount, 0, false)
    internal var productsData: BannerList? = null
    internal var listener: CounterActions? = null

    /**
     * This is a getter, so each read builds a new listener. The one added on attach is removed
     * only by clearOnScrollListeners, which also drops any other scroll listeners.
     */
    private val viewedListener get() = ViewportScrollListener(ProductsClickListener(this, 0))

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundColor1))
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setAdapter(adapter)
        setLayoutManager(layoutManager)
        setPadding(0, 0, 0, ViewUtils.dpToPx(20))
        setClipToPadding(false)
        setHasFixedSize(false)
        addItemDecoration(
            SpacingItemDecoration(
                this,
                0
            )
        )
    }

    override fun setActionsEnabled(enabled: Boolean, animate: Boolean) {
    }

    override fun onProgress(progress: Int) {
        // The pass runs once the current layout is done; the progress value is not used.
        ViewCallbacks.runAfterLayout(this, ProductsClickListener(this, 1))
    }

    fun getCurrentSpanCount(): Int {
        return spanCount
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach; onDetachedFromWindow clears the scroll listeners before super to undo it.
        addOnScrollListener(viewedListener)
    }

    override fun onDetachedFromWindow() {
        clearOnScrollListeners()
        super.onDetachedFromWindow()
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * A card's click: the item's launch link goes on to the listener, as the other content widgets
     * hand their links on.
     */
    override fun onSubmit(launch: String?) {
        listener?.onSubmit(launch)
    }

    override fun setData(data: OfferContent) {
        if (data is BannerList) {
            this.productsData = data

            // Three or more items give two rows; one or two items stay in one row.
            spanCount = if (data.items.size > 2) 2 else 1
            layoutManager.spanCount = spanCount
            // The diff runs against the old items before they are replaced. Dispatch comes after
            // the assignment, so the adapter binds the new list.
            val diffResult = DiffUtil.calculateDiff(
                ListDiffCallback(
                    adapter.items as List<Any?>,
                    data.items as ArrayList<Any?>,
                    0
                )
            )
            adapter.items = data.items
            diffResult.dispatchUpdatesTo(
                adapter
            )
        }
    }

    fun reportViewedItem(position: Int) {
        ((adapter.items as List<*>).getOrNull(position) as BannerItem?)?.let { item ->
            item.analytics?.let {
                listener?.onResult(ActionType.VIEWED, it.merge(productsData?.analytics), productsData)
            }
        }
    }

    companion object {
        /** The span count a widget starts with: one column, until setData gets three or more items. */
        const val DEFAULT_SPAN_FLAGS = 1
    }
}
