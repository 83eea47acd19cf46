package kz.garroro.core_ui.common.widgets.views.carousel

// Chosen: the ItemType CarouselData.itemType holds (assigned to carouselType below), though ActionsAdapter branches on ordinals 0-5 and it has 4 entries.
import kz.garroro.mobile.modules.payments.main.model.ItemType as CarouselType
import analytics5.ProgressListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics6.ActionType
import app.banners.OfferContent
import app.banners.StoryOffer
import app.callbacks.ActionsAdapter
import app.callbacks.SortComparator
import app.callbacks.SwitchClickListener
import app.carousel.CounterActions
import app.carousel.ResultConsumer
import app.carousel2.CarouselData
import app.chat.scroll.RecyclerPoolOwner
import app.chat.scroll.ViewportScrollListener
import app.core.init.AccountTypeLookup
import app.multirole.AnalyticsConfig
import app.products.SpacingItemDecoration
import app.promo.PromoDiffCallback
import app.ui.carousel.CarouselItemClickListener
import app.ui.contract.ContentView
import kk.FlowUtils.pairOfNotNull as pairIfNotNull
import app.ui.dialog.ViewUtils
import html.fromHtml

/**
 * Carousel widget — displays a title/subtitle header, a grid-based list of
 * interactive items, and an optional bottom action button.
 *
 * Items are tracked for viewport visibility via [ViewportScrollListener],
 * and support dynamic rotation order via [AnalyticsConfig] shared preferences.
 */
class CarouselWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), ResultConsumer, ProgressListener, RecyclerPoolOwner, ContentView {

    companion object {
        const val defaultSpan = 0
    }

    // ── Data fields (mutable state) ──
    internal var listener: CounterActions? = null
    private var data: CarouselData? = null
    private var previousData: CarouselData? = null

    // ── Persistence for dynamic rotation order ──
    private val idStore = AnalyticsConfig(context)

    // ── Adapter: CarouselWidget handles item clicks ──
    private val adapter = ActionsAdapter(this)

    // ── View cache ──
    private val headerContainer: LinearLayout
    private val titleView: TextView
    private val subtitleView: TextView
    private val actionView: TextView
    private val recyclerView: RecyclerView

    // ── Item sizing state ──
    private var itemWidth = 0
    internal var carouselType = CarouselType.CATEGORY // default enum value
    internal var span = 1
    private val layoutManager = GridLayoutManager(context, 1, defaultSpan, false)

    // ── Dimension caches ──
    internal val sidePadding = ViewUtils.dp(15)
    internal val itemSpacing = ViewUtils.dp(8)
    internal val lastItemSpacing = ViewUtils.dp(15)

    init {
        View.inflate(context, 2131558746, this)
        setBackgroundColor(ContextCompat.getColor(context, 2131100016))
        orientation = VERTICAL

        headerContainer = findViewById(2131362820)
        titleView = findViewById<TextView>(2131363970).apply {
            setTextAppearance(2132018013)
        }
        subtitleView = findViewById(2131361918)
        actionView = findViewById(2131362075)

        recyclerView = findViewById<RecyclerView>(2131363565).apply {
            this@CarouselWidget.isMotionEventSplittingEnabled = false
            this@CarouselWidget.isNestedScrollingEnabled = false
            clipToPadding = false
            addItemDecoration(SpacingItemDecoration(this@CarouselWidget, 1))
            this.adapter = this@CarouselWidget.adapter
            layoutManager = this@CarouselWidget.layoutManager
        }

        // Horizontal padding is kept as it is, and only top and bottom are set to 10 dp.
        setPadding(
            paddingLeft,
            ViewUtils.dpToPx(10),
            paddingRight,
            ViewUtils.dpToPx(10)
        )
    }

    // ── Viewport tracking ──

    private val viewedListener
        get() = ViewportScrollListener(CarouselItemClickListener(this, 0))

    // ── Span management ──

    private fun setCarouselSpan(span: Int) {
        // The stored span and the layout manager's span count are kept equal.
        this.span = span
        layoutManager.spanCount = span
    }

    /**
     * Handles a click on a carousel item.
     * If the item has stories, passes them to the listener.
     * Otherwise, dispatches the item's launch URL as an action.
     * Also triggers a CLICKED analytics event.
     */
    override fun handleEvent(item: StoryOffer) {
        val stories = item.stories
        val handler = listener
        // Stories take precedence. The launch URL is dispatched only when the item has no stories
        // or no listener is set.
        if (stories != null && handler != null) {
            handler.showError(stories)
        } else {
            // Navigate to the item's deep link
            val url = item.launchUrl
            if (url != null) {
                listener?.onSubmit(url)
            }
        }

        // Fire analytics CLICKED event with position info
        val analytics = item.analytics
        if (analytics != null && handler != null) {
            val merged = analytics.merge(data?.analyticsParams)
            handler.onResult(
                ActionType.CLICKED,
                merged.withListPosition((adapter.items as List<*>).indexOf(item)),
                data
            )
        }
    }

    override fun onProgress(progress: Int) {
        AccountTypeLookup.attachLoadMore(recyclerView, CarouselItemClickListener(this, 1))
    }

    /**
     * Fires a VIEWED analytics event for the item at [position].
     */
    fun trackItemViewed(position: Int) {
        // Positions outside the current list are ignored.
        val item = (adapter.items as List<StoryOffer>).getOrNull(position) ?: return
        val analytics = item.analytics ?: return
        val handler = listener ?: return
        handler.onResult(
            ActionType.VIEWED,
            analytics.merge(data?.analyticsParams).withListPosition(position),
            data
        )
    }

    // ── Lifecycle ──

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The getter builds a new listener on every access. Detach clears all listeners, so each
        // attach leaves exactly one of these.
        recyclerView.addOnScrollListener(viewedListener)
    }

    override fun onDetachedFromWindow() {
        // This removes every scroll listener on the recycler, not only the one added on attach.
        recyclerView.clearOnScrollListeners()
        super.onDetachedFromWindow()
    }

    override fun setActionsEnabled(enabled: Boolean, animated: Boolean) {}

    // ── Data binding — main rendering logic ──

    override fun setData(data: OfferContent) {
        // Any other content type is ignored and the widget keeps whatever it showed before.
        if (data !is CarouselData) return

        this.data = data

        // ── Header: title with HTML formatting or placeholder ──
        val title = data.header?.title
        val parsedTitle = if (title != null) fromHtml(title) else null
        with(headerContainer) {
            when {
                parsedTitle == null -> {
                    titleView.text = null
                    visibility = View.GONE
                }
                // A title that parses to the same result as an empty string shows a background
                // drawable on the title view instead of text.
                parsedTitle == fromHtml("") -> {
                    // Empty HTML → show a background drawable instead of text
                    titleView.setBackgroundResource(2131231702)
                    titleView.text = null
                    visibility = View.VISIBLE
                }
                else -> {
                    titleView.background = null
                    titleView.text = parsedTitle
                    visibility = View.VISIBLE
                }
            }
        }

        // ── Subtitle ──
        subtitleView.apply {
            val desc = data.header?.desc
            if (desc != null) {
                text = desc
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // ── Item width calculation ──
        val items = data.items as List<StoryOffer>
        val count = items.size
        val displayWidth = context.resources.displayMetrics.widthPixels
        val row = data.row
        val visibleCount = data.visibleCount
        // With no visibleCount the width is 45% of the screen, e.g. 1080 px gives 486.
        itemWidth = if (visibleCount == null) {
            // No explicit visible count → show roughly 45% of screen width
            (displayWidth * 0.45).toInt()
        } else {
            val availableWidth = displayWidth - sidePadding
            // Every item boundary shown, including a partial last item, costs one itemSpacing. For
            // example, visibleCount 2.5 gives ceil 3, which is 2 gaps.
            val gaps = (Math.ceil(visibleCount).toInt() - 1) * itemSpacing
            val rawWidth = availableWidth - gaps
            // Fractional count example: displayWidth 1080, sidePadding 45, itemSpacing 24,
            // visibleCount 2.5 gives rawWidth 1080-45-48=987 and width 987/2.5=394.
            if (visibleCount % 1.0 == 0.0) {
                // Whole visible count → subtract one more spacing; the last-item spacing
                // when the visible count equals the number of columns
                val totalGapCount = if (visibleCount.toInt() == count / row)
                    lastItemSpacing
                else
                    itemSpacing
                ((rawWidth - totalGapCount) / visibleCount).toInt()
            } else {
                (rawWidth / visibleCount).toInt()
            }
        }

        // ── Bottom action button ──
        val bottomAction = pairIfNotNull(data.bottom, data.bottomUrl)
        actionView.apply {
            if (bottomAction != null) {
                val (label, url) = bottomAction
                visibility = View.VISIBLE
                text = label
                setOnClickListener(SwitchClickListener(7, this@CarouselWidget, url, data))
            } else {
                visibility = View.GONE
            }
        }

        // ── Carousel span (number of columns) ──
        setCarouselSpan(row)
        carouselType = data.itemType

        // ── Dynamic rotation / ordering ──
        // Build a cache key from the carousel ID
        val cacheKey = buildString {
            append("ids_sequence")
            val id = data.id
            if (!id.isNullOrEmpty()) {
                append("_$id")
            }
        }
        // Read previously saved order from shared preferences
        val savedOrder: List<String>? = idStore.target
            .getString(cacheKey, null)
            ?.split(',')

        val rotated = if (data.rotation) {
            // Determine the canonical carousel data for this render
            val canonical = when {
                // Case 1: same items as last render -> reuse previous data
                previousData != null &&
                    items.size == previousData!!.items.size &&
                    items.containsAll(previousData!!.items) ->
                    previousData!!
                // Case 2: saved order matches current items -> apply saved order
                savedOrder != null && savedOrder.size == items.size &&
                    savedOrder.containsAll(items.map { it.offerId }) -> {
                    val reordered = savedOrder
                        .map { id -> items.first { it.offerId == id } }
                        .toMutableList()
                    // Kotlin's sortWith is stable, so items that the comparator treats as equal
                    // keep their saved relative order.
                    if (reordered.size > 1) reordered.sortWith(SortComparator(12))
                    // Move the first non-fixed item to the end
                    (reordered.firstOrNull { !it.fixed })?.let {
                        reordered.remove(it)
                        reordered.add(it)
                    }
                    // Persist the reordered sequence
                    idStore.saveIdsSequence(data.id, reordered)
                    CarouselData(
                        id = data.id,
                        bottom = data.bottom,
                        bottomUrl = data.bottomUrl,
                        itemType = data.itemType,
                        header = data.header,
                        items = reordered,
                        row = data.row,
                        visibleCount = data.visibleCount,
                        rotation = data.rotation,
                        analyticsParams = data.analyticsParams
                    )
                }
                // Case 3: no match -> sort with a comparator and save
                else -> {
                    // No saved order matches the current items, so they are sorted and stored
                    // without a rotation step.
                    val sorted: List<StoryOffer> = items.sortedWith(SortComparator(13))
                    idStore.saveIdsSequence(data.id, sorted)
                    CarouselData(
                        id = data.id,
                        bottom = data.bottom,
                        bottomUrl = data.bottomUrl,
                        itemType = data.itemType,
                        header = data.header,
                        items = sorted,
                        row = data.row,
                        visibleCount = data.visibleCount,
                        rotation = data.rotation,
                        analyticsParams = data.analyticsParams
                    )
                }
            }
            canonical
        } else {
            data
        }

        // This holds the displayed order, not the incoming one, so the next bind compares against
        // what is on screen. When rotation is off it is the incoming data itself.
        previousData = rotated

        // ── Apply to adapter via DiffUtil ──
        val newItems = rotated.items
        // The diff must be computed against the old adapter.items before they are replaced below.
        val diffResult = DiffUtil.calculateDiff(
            PromoDiffCallback(adapter.items as List<Any>, newItems as List<Any>, 1)
        )
        adapter.items = newItems
        // Updates are dispatched after assignment, so the adapter already reports the new list
        // when they arrive.
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    override fun setRecyclerPool(pool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(pool)
    }
}
