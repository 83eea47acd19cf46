/*
 * Shows a horizontal carousel of promo cards under a title and keeps each card's countdown text
 * current. setData stores the incoming carousel data and picks the order to show. That order is
 * either the data as sent, the order already shown, a stored order with its first unpinned card
 * moved last, or a fresh sort. It saves any reordered result through cardTracker and gives the
 * items to the adapter. loadPromos runs a once-a-second loop on the main dispatcher that rewrites
 * every item's timer text; detaching or a new call cancels it. trackViewed and onPositionSelected
 * turn visible positions into VIEWED analytics events for the listener.
 */
package kz.garroro.feature_main_native.shared.widget

import adapters.MainPageAdapter
import analytics.AnalyticsAction
import android.content.Context
import android.text.SpannedString
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dates.DateParser
import app.banners.PromoItem
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kz.garroro.mobile.R
import listeners.MainPageEventListener
import mainpage.MainPageListener
import mainpage.MainPageWidget
import models.PromoCarouselData
import promo.PromoInitializers
import promo.PromoOrderStore
import promo.PromoWidgetCallback
import sorting.ItemComparator
import tracking.ViewedItemsListener
import widgets.PositionAwareWidget

class MainPagePromoWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), MainPageWidget, PositionAwareWidget {

    /**
     * The adapter holds the displayed items: setData submits them, and trackViewed and
     * onAttachedToWindow read them back.
     */
    private val adapter = MainPageAdapter(this)

    private val displayMetrics = context.resources.displayMetrics

    private var selectedIndex: Int = 0
    /**
     * Widths are fractions of the screen width, so a 1080 px screen gives 486 px for the first
     * card and 464 px for the others; setData recomputes both from sizeType.
     */
    private var firstItemWidth = (displayMetrics.widthPixels * 0.45).toInt()
    private var itemWidth = (displayMetrics.widthPixels * 0.43).toInt()
    /**
     * The height is computed once from the initial itemWidth, so later width changes made in
     * setData do not affect it.
     */
    private val itemHeight = (itemWidth * 0.64).toInt()

    /**
     * Resolved lazily, on the first countdown that needs the colour.
     */
    private val timerEndColor: Lazy<String> = lazy(PromoInitializers.timerEndColor)
    private val timerEndColorValue: String get() = timerEndColor.value

    /**
     * Persists the item order per carousel key, which setData reads and writes.
     */
    private val cardTracker = PromoOrderStore(context, 0)

    private var listener: MainPageListener? = null
    /**
     * Stays null until loadPromos first runs; an inactive job here tells onAttachedToWindow to
     * restart the loop.
     */
    private var loadJob: CompletableJob? = null
    /**
     * Holds the raw data from the last setData call and is used for analytics, while previousData
     * holds what is actually displayed, possibly reordered.
     */
    private var currentData: PromoCarouselData? = null
    private var previousData: PromoCarouselData? = null

    private val titleText: TextView
    private val carousel: RecyclerView

    /**
     * Each read builds a new ViewedItemsListener.
     */
    private val viewedListener: ViewedItemsListener
        get() = ViewedItemsListener(PromoWidgetCallback(this, 0))

    init {
        val view = View.inflate(context, R.layout.promo_carousel_widget, this) as ConstraintLayout
        titleText = view.findViewById(R.id.title_text)
        carousel = view.findViewById(R.id.carousel)
        view.findViewById<TextView>(R.id.footer_text)

        carousel.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            D0 = false
        }
        carousel.adapter = adapter
    }

    private fun setTitle(title: String) {
        titleText.text = title
        titleText.visibility = View.VISIBLE
    }

    fun setListener(listener: MainPageListener?) {
        this.listener = listener
    }

    override fun onPositionSelected(position: Int) {
        ViewedItemsListener.dispatchVisibleItems(carousel, PromoWidgetCallback(this, 1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        carousel.i(viewedListener)
        // The loop restarts only if it ran before and has since stopped, for example when it was
        // cancelled on detach, and it uses the adapter's current items.
        val loadJob = loadJob
        if (loadJob != null && !loadJob.isActive) {
            val list: List<PromoItem> = adapter.items
            loadPromos(list)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the once-a-second timer updates while the view is off screen.
        loadJob?.cancel()
        carousel.m()
        super.onDetachedFromWindow()
    }

    fun loadPromos(items: List<PromoItem>) {
        // Cancelling the previous loop first keeps a single ticker running; the new job is what
        // later cancellation targets.
        loadJob?.cancel()
        val job = SupervisorJob()
        loadJob = job
        // Keeps the countdown texts of the items up to date
        CoroutineScope(Dispatchers.Main + job).launch {
            // Both isActive and delay respond to cancellation, so the loop exits within one tick
            // of cancel.
            while (isActive) {
                items.forEach { updateTimerText(this@MainPagePromoWidget, it) }
                delay(1000L)
            }
        }
    }

    fun trackViewed(position: Int) {
        // Returns quietly when the position is out of range, the item has no analytics event, or
        // no listener is set.
        val item = adapter.items.getOrNull(position) ?: return
        val event = item.analyticsEvent ?: return
        val it = listener ?: return
        val action = AnalyticsAction.VIEWED
        val data = currentData
        // The event carries the carousel's analytics label and the position; the listener must be
        // a MainPageEventListener or the cast below throws.
        val viewedEvent = event.withLabel(data?.analyticsLabel).withPosition(position)
        (it as MainPageEventListener).onEvent(action, viewedEvent, currentData)
    }

    companion object {
        @JvmStatic
        fun updateTimerText(widget: MainPagePromoWidget, item: PromoItem) {
            // Posts one of three texts: expiredText when under 100 ms remain or the date cannot be
            // parsed, description when more than 72 hours remain, and otherwise a coloured
            // countdown inside the ending title.
            if (item.hasTimer) {
                item.endDate?.let { date ->
                    val time = DateParser.parse(
                        date,
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )?.time
                    val now = Calendar.getInstance(Locale.getDefault()).timeInMillis
                    // An unparsable date yields -1, which falls into the expired branch.
                    val diffTime = if (time != null) time - now else -1L
                    if (diffTime < 100L) {
                        item.timerText.postValue(item.expiredText?.let {
                            SpannedString.valueOf(it)
                        })
                    } else if (TimeUnit.MILLISECONDS.toHours(diffTime).toInt() > 3 * 24) {
                        item.timerText.postValue(item.description?.let { SpannedString.valueOf(it) })
                    } else {
                        val endingTitle = item.endingTitle ?: widget.context.getString(R.string.expiringTitle)
                        // Whole days are rounded up by adding one, so 1 day 5 h shows 2 days;
                        // under a day a clock is shown instead, for example 5 h 3 min 7 s becomes
                        // 5:03:07.
                        val remaining = TimeUnit.MILLISECONDS.toDays(diffTime).toInt().let {
                            if (it > 0) {
                                val days = it + 1
                                widget.context.resources.getQuantityString(
                                    R.plurals.pcm_ending_day_count,
                                    days,
                                    days
                                )
                            } else {
                                val hours = TimeUnit.MILLISECONDS.toHours(diffTime)
                                val min = TimeUnit.MILLISECONDS.toMinutes(diffTime) % 60
                                val sec = TimeUnit.MILLISECONDS.toSeconds(diffTime) % 60
                                "%d:%02d:%02d".format(hours, min, sec)
                            }
                        }.let {
                            // endingTitle acts as a format string whose placeholder receives the
                            // coloured remaining-time markup.
                            String.format(
                                endingTitle,
                                "<font color='${widget.timerEndColorValue}'>$it</font"
                            )
                        }
                        // Parsing the HTML turns the font tag into coloured styled text.
                        item.timerText.postValue(HtmlCompat.fromHtml(remaining, HtmlCompat.FROM_HTML_MODE_COMPACT))
                    }
                }
            }
        }

        @JvmStatic
        fun setData(widget: MainPagePromoWidget, data: PromoCarouselData) {
            widget.currentData = data
            var displayed = widget.previousData
            val store = widget.cardTracker
            val savedOrder = store.getOrder(data.key)
            run {
                // Data that is not reordered is shown as sent and nothing is written to the store.
                if (!data.isReordered) {
                    displayed = data
                    return@run
                }
                val items = data.items
                val previous = displayed
                // If the same set of items is already displayed, the shown order is kept, so
                // refreshes do not reshuffle the cards.
                if (previous != null && items.size == previous.items.size && items.containsAll(previous.items)) {
                    return@run
                }
                val key = data.key
                // The stored order is used only if it has the same count and contains every
                // incoming id, which guarantees that the first lookup below finds a match.
                if (savedOrder != null && savedOrder.size == items.size && savedOrder.containsAll(items.map { it.id })) {
                    val ordered = savedOrder.map { id -> items.first { it.id == id } }.toMutableList()
                    // The stored order is restored first and then sorted, so items the comparator
                    // ranks equal keep their stored relative order.
                    ordered.sortWith(ItemComparator(16))
                    // The first unpinned item goes last
                    val unpinned = ordered.firstOrNull { !it.isPinned }
                    if (unpinned != null) {
                        ordered.remove(unpinned)
                        ordered.add(unpinned)
                    }
                    store.saveOrder(key, ordered)
                    displayed = PromoCarouselData(data.key, ordered, data.isReordered, data.sizeType, data.analyticsLabel)
                    return@run
                }
                // Without a usable stored order, the items are sorted afresh and that order is
                // saved.
                val sorted = items.sortedWith(ItemComparator(17))
                displayed = PromoCarouselData(data.key, sorted, data.isReordered, data.sizeType, data.analyticsLabel)
                store.saveOrder(key, sorted)
            }
            widget.previousData = displayed

            val firstRatio: Float
            val ratio: Float
            // With "large" cards, one card nearly fills the screen, for example 1026 and 1004 px
            // on a 1080 px screen; any other value uses the narrower default ratios.
            if (data.sizeType == "large") {
                firstRatio = 0.95F
                ratio = 0.93F
            } else {
                firstRatio = 0.45F
                ratio = 0.43F
            }
            val screenWidth = widget.displayMetrics.widthPixels.toFloat()
            widget.firstItemWidth = (firstRatio * screenWidth).toInt()
            widget.itemWidth = (screenWidth * ratio).toInt()
            // The adapter receives the chosen (possibly reordered) list, not the raw data.
            widget.previousData?.let { widget.adapter.submitItems(it.items) }
        }
    }
}
