/*
 * A horizontal RecyclerView of promo banners whose order, card size and countdown labels come from
 * the Carousel given to setData. With rotation on, the order is shuffled once and saved. Later
 * calls restore it from preferences, sort it by showIndex and move the first non-fixed banner to
 * the end. setData diffs the new list against the adapter's items and swaps them in. If any banner
 * is valid, it starts a main-thread loop that refreshes every banner's label each second. The loop
 * is cancelled on detach and restarted on attach; views and taps report VIEWED and CLICKED
 * analytics with the list position.
 */
package kz.garroro.core_ui.common.widgets.views.promo

import app.callbacks.ActionsAdapter
import analytics.ActionType
import android.content.Context
import android.text.Html
import android.text.SpannedString
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banners.OfferContent
import app.ui.contract.ContentView
import app.carousel.CounterActions
import app.util.date.parseDateOrNull
import app.promo.PromoDiffCallback
import app.promo.PromoPageListener
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlin.random.Random
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kz.garroro.core_ui.R
import kz.garroro.core_ui.databinding.WidgetPromoBinding
import app.carousel.DataListener
import analytics5.ProgressListener
import ui.promo.Carousel
import ui.promo.PromoBanner
import app.chat.scroll.ModeHolder
import app.chat.scroll.ViewportScrollListener
import app.ui.actions.CallbackHolder

/**
 * Horizontal carousel of promo stories
 */
class PromoWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentView, DataListener, ProgressListener {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Posts one of three labels to the banner's liveData. The expired title is used when under
         * 100 ms remain or the date cannot be parsed, because timeLeft is then -1. The description
         * is used when more than 72 hours remain. Otherwise the expiring title gets a coloured
         * countdown. Example: 2 days 5 hours left gives toDays 2, so the days plural for 3; 3 h 4
         * min 5 s gives "3:04:05".
         */
        fun updateTimerText(widget: PromoWidget, b: PromoBanner) {
            if (!b.valid) return
            val finishDate = b.finishDate ?: return
            val time = finishDate.parseDateOrNull("yyyy-MM-dd'T'HH:mm:ss")?.time
            val now: Long = Calendar.getInstance(Locale.getDefault()).timeInMillis
            val timeLeft = time?.minus(now) ?: -1
            val data = b.liveData
            if (timeLeft < 100) {
                data.postValue(b.expiredTitle?.let { SpannedString.valueOf(it) })
            } else if (MILLISECONDS.toHours(timeLeft).toInt() > 72) {
                data.postValue(b.description?.let { SpannedString.valueOf(it) })
            } else {
                // The title is a format pattern whose placeholder receives the coloured HTML
                // fragment built below.
                val title = b.expiringTitle ?: widget.context.getString(R.string.story_will_finish_in)
                val hours: Any = if ((MILLISECONDS.toDays(timeLeft)).toInt() > 0) {
                    widget.context.resources.getQuantityString(
                        R.plurals.days,
                        (MILLISECONDS.toDays(timeLeft).toInt() + 1),
                        (MILLISECONDS.toDays(timeLeft).toInt() + 1)
                    )
                } else {
                    "%d:%02d:%02d".format(
                        MILLISECONDS.toHours(timeLeft),
                        MILLISECONDS.toMinutes(timeLeft) % 60,
                        MILLISECONDS.toSeconds(timeLeft) % 60
                    )
                }
                val styledTemplate = "<font color='${widget.timerEndColor}'>$hours</font"
                val text = Html.fromHtml(
                    String.format(title, styledTemplate),
                    Html.FROM_HTML_MODE_COMPACT
                )
                data.postValue(text)
            }
        }
    }

    private var listener: CounterActions? = null

    /**
     * currentData is the latest Carousel received and supplies the carousel-level analytics.
     * pendingData is the ordered copy actually shown, and it serves as the previous order on the
     * next setData.
     */
    private var currentData: Carousel? = null
    private var pendingData: Carousel? = null

    internal val binding = WidgetPromoBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = ActionsAdapter(this)

    /** The adapter's kind-3 rows (it holds its items untyped). */
    @Suppress("UNCHECKED_CAST")
    private val promoItems: List<PromoBanner>
        get() = adapter.items as List<PromoBanner>

    private val timerEndColor: String by lazy {
        // Masking with 0xFFFFFF drops the alpha byte, so the colour formats as six hex digits for
        // the font tag.
        String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.light_grey))
    }
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    /**
     * Small-size defaults; setData recomputes both from data.size.
     */
    internal var itemWidth = (0.45 * displayMetrics.widthPixels).toInt()
    internal var itemHeight = (displayMetrics.widthPixels * 0.43).toInt()
    /**
     * Computed once at construction from the default itemHeight, so later changes to itemHeight do
     * not affect it.
     */
    val imageHeight = (itemHeight * 0.64).toInt()

    /** The tallest item height measured so far (0 = none yet); PromoViewHolder gives every item this height. */
    internal var sweepCount: Int = 0

    private val preferenceStore = CallbackHolder(context)
    private var job: CompletableJob? = null


    /**
     * A getter, so each access builds a new listener. onDetachedFromWindow clears all scroll
     * listeners, so repeated attaches do not stack them.
     */
    private val viewedListener
        get() = ViewportScrollListener(PromoPageListener(this, 0))

    init {
        binding.carousel.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        binding.carousel.adapter = adapter
    }

    fun sendViewedEvent(index: Int) {
        // Does nothing for an index outside the list or a banner without analytics.
        promoItems.getOrNull(index)?.analytics?.let {
            listener?.onResult(
                ActionType.VIEWED,
                it.merge(currentData?.analytics).withListPosition(index),
                currentData
            )
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * Orders the carousel items and passes them to the adapter
     */
    override fun setData(data: OfferContent) {
        // Any other content type is ignored and the current state is kept.
        if (data !is Carousel) return
        currentData = data

        pendingData = pendingData.let { prevData ->
            val id = data.id
            // Example: id "7" gives the key "ids_sequence_7"; a null or empty id gives
            // "ids_sequence".
            val idsKey = "ids_" + StringBuilder("sequence").apply {
                if (!id.isNullOrEmpty()) append("_$id")
            }
            val lastSeenStories = preferenceStore
                .preferences
                .getString(idsKey, null)?.split(',')
            if (data.rotation) {
                val newItems = data.items
                val oldItems = prevData?.items
                // Same size and containing every old item counts as an unchanged list, so repeated
                // updates keep their order.
                if (oldItems != null && newItems.size == oldItems.size
                    && newItems.containsAll(oldItems)
                ) {
                    // The same items as before: keep the previous order
                    return@let prevData
                }
                // Randomize items
                if (lastSeenStories == null || lastSeenStories.size != newItems.size
                    || lastSeenStories.containsAll(newItems.map { it.storyId }).not()
                ) {
                    // Taken when nothing is stored, the stored count differs, or the stored ids
                    // miss a new story id. The random comparator yields a random order, which is
                    // saved for the next call.
                    val randomizedItems = newItems.sortedWith { _, _ -> if (Random.nextBoolean()) 1 else -1 }
                    preferenceStore.saveIds(id, randomizedItems.map { it.storyId })
                    Carousel(
                        id = data.id,
                        items = randomizedItems,
                        size = data.size,
                        analytics = data.analytics,
                        rotation = data.rotation
                    )
                } else {
                    // Restore the stored order
                    val reshaped = lastSeenStories.map { key ->
                        newItems.first { b -> b.storyId == key }
                    }.toMutableList()
                    // Sort produced collection
                    if (reshaped.size > 1) {
                        // sortWith is stable, so banners with equal showIndex keep their stored
                        // order.
                        reshaped.sortWith { a1, a2 ->
                            a1.showIndex.compareTo(a2.showIndex)
                        }
                    }
                    // Move the first non-fixed banner to the end
                    reshaped.find { b -> b.fixed.not() }?.let {
                        // Removing and re-adding rotates this banner to the end, and the result is
                        // saved. Example: stored A,B,C, all non-fixed with equal showIndex, become
                        // B,C,A, so each call leads with the next banner.
                        reshaped.remove(it)
                        reshaped.add(it)
                    }
                    // Save produced sequence
                    preferenceStore.saveIds(id, reshaped.map { it.storyId })
                    Carousel(
                        id = data.id,
                        items = reshaped,
                        size = data.size,
                        analytics = data.analytics,
                        rotation = data.rotation
                    )
                }
            } else {
                // Without rotation the items keep the order they came in
                data
            }
        }

        // "large" gives 95% and 93% of the screen width; any other value gives 45% and 43%. On a
        // 1080 px screen that is 1026 x 1004 or 486 x 464.
        val sizes = if (data.size == "large") 0.95f to 0.93f
        else 0.45f to 0.43f

        itemWidth = (sizes.first * displayMetrics.widthPixels.toFloat()).toInt()
        itemHeight = (sizes.second * displayMetrics.widthPixels.toFloat()).toInt()

        pendingData?.apply {
            // The diff must be computed before adapter.items is replaced, because promoItems still
            // returns the old list here.
            val calculateDiff = DiffUtil.calculateDiff(
                PromoDiffCallback(
                    promoItems, items, 0
                )
            )
            adapter.items = items
            calculateDiff.dispatchUpdatesTo(adapter)
            // promoItems now returns the new list.
            if (promoItems.any { it.valid }) {
                startLoading(promoItems)
            }
        }
    }

    override fun setActionsEnabled(loading: Boolean, invalidate: Boolean) {
        /* do nothing */
    }


    /**
     * Runs through promo stories list and launches timer if item valid and has expire countdown
     */
    private fun startLoading(elements: List<PromoBanner>) {
        // Cancelling the previous job keeps only one refresh loop running.
        job?.cancel()
        job = Job()
        // Runs on the main dispatcher. The loop works on the list passed in, so a later setData
        // starts a new loop rather than updating this one.
        CoroutineScope(Dispatchers.Main + job!!).launch {
            while (isActive) {
                elements.forEach { updateTimerText(this@PromoWidget, it) }
                delay(1000)
            }
        }
    }

    /**
     * The percent value is not used; every call attaches a page listener with mode SECONDARY to
     * the carousel.
     */
    override fun onProgress(percent: Int) {
        ViewportScrollListener.DEFAULT_FACTORY.attach(
            binding.carousel,
            ModeHolder.SECONDARY,
            PromoPageListener(this, 1)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.carousel.addOnScrollListener(viewedListener)
        // Restarts only when a job exists and is no longer active, as after a detach. Before the
        // first valid setData, nothing starts here.
        if (job != null && job?.isActive == false) {
            startLoading(promoItems)
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        binding.carousel.clearOnScrollListeners()
        // Cancelling before super stops the loop from posting labels for a detached view.
        super.onDetachedFromWindow()
    }

    override fun onDataLoaded(item: PromoBanner) {
        // A banner with stories goes to showError, and any other banner goes to onSubmit with its
        // launch value. indexOf gives -1 when the banner is no longer in the list.
        item.stories?.let { listener?.showError(it) } ?: listener?.onSubmit(item.launch)
        item.analytics?.let { analytics ->
            listener?.onResult(
                ActionType.CLICKED,
                analytics.merge(currentData?.analytics)
                    .withListPosition(promoItems.indexOf(item)),
                currentData
            )
        }

    }

}
