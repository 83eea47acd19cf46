/*
 * Shows a titled carousel as a horizontal GridLayoutManager grid whose span count equals the
 * data's column count, with an optional subtitle and an optional payment link below it. setData
 * computes a per-item width from the screen width and items per screen. For reorderable data it
 * then rotates the items using an id order kept in CarouselCache before passing them to the
 * adapter. Clicks and views are reported to the TrackingListener with the item's index in the
 * adapter list and the carousel's own tracking event as the source. View tracking runs from a
 * scroll listener added on attach and from page changes.
 */
package kz.garroro.mobile.common_widgets.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cache.CarouselCache
import app.carousel2.CarouselData
import carouselview.CarouselAdapter
import carouselview.CarouselItemDecoration
import util.dpToPx
import kotlin.math.ceil
import kz.garroro.mobile.R
import paging.PageChangeListener
import commonutils.PaymentUtils
import recycler.RecycledPoolHolder
import recycler.ViewedListener
import app.analytics6.ActionType as TrackingAction
import viewpool.RecyclerPool
import app.banners.CarouselItem
import widgets.CarouselItemListener
import widgets.ContentType
import widgets.TrackingListener
import html.fromHtml
import androidx.core.content.ContextCompat

class CarouselWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CarouselItemListener, PageChangeListener,  RecycledPoolHolder {

    var listener: TrackingListener? = null

    private val itemCache = CarouselCache(context, 1)
    private val adapter = CarouselAdapter(this)

    /**
     * data is the latest bound input. previousData is what was actually shown and is used to tell
     * whether a rebind changed the items.
     */
    private var data: CarouselData? = null
    private var previousData: CarouselData? = null

    private var itemWidth = 0

    private val recyclerView: RecyclerView

    private val titleView: TextView
    private val advertisementView: TextView
    private val bottomTextView: TextView

    private var contentType = ContentType.CATEGORY

    private var spanCount = 1
    /**
     * Orientation 0 is RecyclerView.HORIZONTAL, so spans are rows here.
     */
    private val layoutManager = GridLayoutManager(context, spanCount, 0, false).apply {
        D0 = false
    }

    private val sidePadding = 15.dpToPx()
    private val itemSpacing = 8.dpToPx()
    private val edgeSpacing = 15.dpToPx()

    /**
     * The getter builds a new listener each time it is read, and it is read once per attach.
     */
    private val viewedListener: ViewedListener
        get() = ViewedListener { position -> trackViewed(position) }

    private fun setCarouselSpan(itemCount: Int) {
        spanCount = itemCount
        layoutManager.spanCount = spanCount
    }

    /**
     * The url is opened and the click is tracked separately, each only when present. The position
     * is the item's index in the adapter list, which is -1 if the item is not in it.
     */
    override fun onItemClicked(item: CarouselItem) {
        item.url?.let { deeplink -> listener?.openUrl(deeplink) }
        item.trackingEvent?.let { event ->
            listener?.trackEvent(TrackingAction.CLICKED, event.withSource(data?.trackingEvent).withPosition(adapter.items.indexOf(item)), data)
        }
    }

    fun trackViewed(index: Int) {
        // getOrNull ignores positions outside the current list, so stale positions report nothing.
        adapter.items.getOrNull(index)?.run {
            trackingEvent?.let { listener?.trackEvent(TrackingAction.VIEWED, it.withSource(data?.trackingEvent).withPosition(index), data) }
        }
    }

    override fun onPageChanged(page: Int) {
        // On a page change, every visible position is checked and reported as viewed through
        // trackViewed.
        ViewedListener.checkVisibleItems(recyclerView) { position -> trackViewed(position) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerView.addOnScrollListener(viewedListener)
    }

    override fun onDetachedFromWindow() {
        // Removes every scroll listener on the RecyclerView, including the one added on attach, so
        // reattaching does not stack duplicates.
        recyclerView.clearOnScrollListeners()
        super.onDetachedFromWindow()
    }

    override fun setRecyclerPool(pool: RecyclerPool) {
        recyclerView.setRecycledViewPool(pool)
    }

    init {
        inflate(context, R.layout.carousel_widget, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_white))
        orientation = LinearLayout.VERTICAL

        titleView = findViewById(R.id.title)
        advertisementView = findViewById(R.id.advertisement)
        bottomTextView = findViewById(R.id.bottom_text)
        recyclerView = findViewById(R.id.recycler_view)

        // With motion event splitting off, a multi-touch gesture is not split across different
        // children.
        isMotionEventSplittingEnabled = false
        isNestedScrollingEnabled = false

        // With clipToPadding off, items scroll into the padding area instead of being cut off at
        // its edge.
        recyclerView.clipToPadding = false

        recyclerView.addItemDecoration(CarouselItemDecoration(this, 6))
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    fun setData(data: CarouselData) {
        this.data = data

        // Same three title states as the banner title: null hides the view, an empty converted
        // title shows a placeholder background, and other text is shown normally.
        val titleText = data.title?.let { fromHtml(it) }
        titleView.let { titleView ->
            if (titleText == null) {
                titleView.text = null
                titleView.visibility = View.GONE
            } else if (titleText == fromHtml("")) {
                titleView.setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                titleView.text = null
                titleView.visibility = View.VISIBLE
            } else {
                titleView.background = null
                titleView.text = titleText
                titleView.visibility = View.VISIBLE
            }
        }

        advertisementView.apply {
            data.subtitle?.let { text ->
                setText(text)
                visibility = View.VISIBLE
            } ?: run { visibility = View.GONE }
        }

        val freshItems = data.items
        val freshItemCount = freshItems.count()
        val freshColumns = data.columns

        val screenWidth = context.resources.displayMetrics.widthPixels
        // Item width is the screen width minus side padding and the gaps between visible items,
        // divided by items per screen. Example with sidePadding 45, itemSpacing 24 and edgeSpacing
        // 45px on a 1080px screen: 2.5 items gives 3 slots and 2 gaps, so (1035 - 48) / 2.5 = 394.
        // For 2 items with 4 items in 2 columns, edgeSpacing is also removed: (1035 - 24 - 45) / 2
        // = 483.
        data.itemsPerScreen?.let { itemsPerScreen ->

            val freeSpace = screenWidth - sidePadding
            val space = (ceil(itemsPerScreen).toInt() - 1) * itemSpacing
            val captured = freeSpace - space
            val availableSpace = if (itemsPerScreen % 1 == 0.0) {
                // This is integer division, so 5 items in 2 columns counts as 2, and a zero column
                // count throws here.
                captured - if (itemsPerScreen.toInt() == freshItemCount / freshColumns) edgeSpacing else itemSpacing
            } else captured
            itemWidth = (availableSpace / itemsPerScreen).toInt()
        } ?: run {
            // Without itemsPerScreen, each item takes 45 percent of the screen width.
            itemWidth = (screenWidth * 0.45).toInt()
        }

        // The bottom text shows only when notNullPair yields a pair. Its first part is the label
        // and its second is the URL opened on click.
        PaymentUtils.notNullPair(data.paymentText, data.paymentLink)?.let { paymentHalves ->
            bottomTextView.apply {
                visibility = View.VISIBLE
                text = paymentHalves.first
                setOnClickListener { this@CarouselWidget.listener?.openUrl(paymentHalves.second) }
            }
        } ?: run { bottomTextView.visibility = View.GONE }

        setCarouselSpan(freshColumns)
        contentType = data.contentType

        val cachedIds = itemCache.getItems(data.id)
        // Non-reorderable data is shown as given. Reorderable data keeps the previously shown
        // order when the fresh items have the same count and contain all the earlier items.
        val shownData = if (data.reorderable) {
            val isChanged = (previousData == null || data.items.count() != previousData!!.items.count() || !data.items.containsAll(previousData!!.items))
            if (isChanged) {
                // Without a usable cached order (absent, a different size, or missing a fresh id),
                // the items are sorted by id and that order is cached.
                if (cachedIds == null || cachedIds.count() != freshItemCount || !cachedIds.containsAll(data.items.map { it.id })) {
                    data.copy(items = data.items.sortedBy { it.id }).also { actualData ->
                        itemCache.putItems(data.id, actualData.items)
                    }
                } else {
                    // Rebuilds the cached id order from the fresh items, then a stable sort puts
                    // unpinned items before pinned ones. Example: cached c, a, b with a pinned
                    // becomes c, b, a, and then c moves to the end, giving b, a, c, which is
                    // cached for the next change.
                    val reorderedItems = cachedIds.map { id -> data.items.first { it.id == id } }.toMutableList()
                    reorderedItems.sortBy(CarouselItem::isPinned)
                    // The first unpinned item moves to the end of the list
                    reorderedItems.firstOrNull { !it.isPinned }?.let { firstUnpinned ->
                        reorderedItems.remove(firstUnpinned)
                        reorderedItems.add(firstUnpinned)
                    }
                    itemCache.putItems(data.id, reorderedItems)
                    data.copy(items = reorderedItems)
                }
            } else previousData!!
        } else data

        // Stores the shown data, not the input, so an unchanged rebind reuses this exact order.
        previousData = shownData

        adapter.setItems(shownData.items)
    }
}
