/*
 * Horizontal carousel of promo cards with an optional title and footer. init inflates the layout,
 * attaches the adapter and scroll listener, and reads one boolean styleable that controls the
 * inner list's nested scrolling. setData fills in the title, footer and cards, then queues a
 * CampaignStoreTask for the highlighted campaigns. Finally it restores scrollPosition on the next
 * animation frame. An auto-scroll job, when one is set, is cancelled when the widget detaches from
 * the window.
 */
package kz.garroro.mobile.core_common.pcm.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselScrollListener
import carousel.PromoCarouselAdapter
import carousel.PromoCarouselDelegate
import carousel.TimerEndColorInitializer
import chat.ChatClickListener
import clickinfo.PromoClickInfo
import kotlinx.coroutines.Job as TaskHandle
import kz.garroro.mobile.R
import pcmcore.PcmProvider
import promodata.PromoData
import promodata.PromoItem
import promodata.PromoViewData
import storetasks.CampaignStoreTask
import styleables.PinStyleables

class CarouselPromoWidget(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    var defaultVisibility = GONE

    /**
     * On a 1080 px wide screen, cardWidth is 486 and largeCardWidth is 464 (464.4 truncated).
     */
    val cardWidth = (context.resources.displayMetrics.widthPixels * 0.45).toInt()
    val largeCardWidth = (context.resources.displayMetrics.widthPixels * 0.43).toInt()
    /**
     * Derived from the already truncated largeCardWidth, so on a 1080 px screen this is 464 × 0.64
     * = 296.96, truncated to 296.
     */
    val smallCardWidth = (largeCardWidth * 0.64).toInt()

    val adapter = PromoCarouselAdapter(this)
    val titleView: TextView
    val carouselView: RecyclerView
    val footerView: TextView

    var autoScrollJob: TaskHandle? = null
    var scrollPosition = 0

    private val timerEndColor by lazy(TimerEndColorInitializer.INSTANCE)

    var delegate: PromoCarouselDelegate? = null

    var scrollOffsetCount = 0
    var scrollOffsetX = 0
    var scrollOffsetY = 0

    init {
        val layout = (View.inflate(
            context,
            R.layout.promo_carousel_widget,
            this
        ) as LinearLayout).apply {
            orientation = VERTICAL
        }
        titleView = layout.findViewById(R.id.title_text)
        carouselView = layout.findViewById(R.id.carousel)
        footerView = layout.findViewById(R.id.footer_text)
        isMotionEventSplittingEnabled = false
        // Only this outer widget's nested scrolling is switched off here. The RecyclerView's own
        // setting comes from the styleable read below.
        isNestedScrollingEnabled = false
        carouselView.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        carouselView.adapter = adapter
        carouselView.addOnScrollListener(CarouselScrollListener(this, 1))

        context.theme.obtainStyledAttributes(attrs, PinStyleables.CarouselPromoWidget, 0, 0)
            .apply {
                try {
                    // Attribute index 0 defaults to true when it is absent or attrs is null.
                    carouselView.isNestedScrollingEnabled = getBoolean(
                        0,
                        true
                    )
                } finally {
                    // Running recycle in finally returns the TypedArray even if reading the
                    // attribute throws.
                    recycle()
                }
            }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before super stops the job once the widget leaves the window. With no job
        // set, this line does nothing.
        autoScrollJob?.cancel(null)
        super.onDetachedFromWindow()
    }

    private fun setTitle(header: String) {
        titleView.run {
            text = header
            visibility = VISIBLE
        }
    }

    fun setData(
        promoData: PromoData
    ) {
        promoData.items.also { cards ->
            promoData.header?.also {
                it.title?.also { title ->
                    setTitle(
                        title
                    )
                }
            }
            promoData.footer?.also {
                footerView.run {
                    text = it.label
                    visibility = VISIBLE
                    // Tapping the footer passes the footer's own action to a ChatClickListener
                    // bound to this widget.
                    setOnClickListener(ChatClickListener(1, this@CarouselPromoWidget, it.action))
                }
            }
            adapter.setData(
                cards.map {
                    // The cast throws ClassCastException if any card's content is not
                    // PromoViewData.
                    val viewData = it.content as PromoViewData
                    PromoItem(
                        viewData.id,
                        viewData.title,
                        viewData.subtitle,
                        viewData.imageUrl,
                        PromoClickInfo(
                            it.campaignId,
                            viewData.id,
                            null,
                            it.actionPlace,
                            it.action
                        ),
                        viewData.timerEndDate,
                        viewData.labelText,
                        viewData.labelColor
                    )
                }
            )

            // Id of the first highlighted campaign and the position after the last one
            val firstCampaignId = cards.filter { it.isHighlighted }.minByOrNull { it.order }?.campaignId
            val nextOrder = cards.maxByOrNull { it.order }?.order?.plus(1)
            // Example: cards with orders 2, 5 and 3, where the cards at orders 5 and 3 are
            // highlighted, give the order-3 card's campaign id and nextOrder 6. An empty list, or
            // one with no highlighted card, leaves a value null, so no task is queued.
            if (firstCampaignId != null && nextOrder != null) {
                // If PcmProvider has no component or the component has no repository, the store
                // update is skipped without notice.
                PcmProvider.component?.repository?.let { repository ->
                    val store = repository.campaignStore
                    // The task runs on the campaign store's own executor, not on the thread that
                    // called setData.
                    store.executor.execute(CampaignStoreTask(store, firstCampaignId, nextOrder, 10))
                }
            }
        }

        // Posting defers the scroll to the next animation frame, after the adapter has received
        // the new cards. scrollPosition starts at 0.
        carouselView.postOnAnimation {
            carouselView.scrollToPosition(scrollPosition)
        }
    }
}
