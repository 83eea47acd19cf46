/*
 * Shows promo campaigns as a horizontal carousel under an optional title and above an optional
 * footer, and reports views and clicks to a Delegate for analytics. Data enters through setData:
 * the header and footer are applied, the items are diffed into the adapter, a rotation priority is
 * sent to pcmManager, and the list is then scrolled to currentPosition. The scroll listener
 * reports items as they come into view, using 1-based positions. currentPosition follows the first
 * fully visible item and round-trips through saveState and restoreState, so restoreState has to
 * run before setData for the saved position to be scrolled to.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData
import kz.garroro.mobile.core.pcm.view.model.promo.toCarouselData
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.BindingViewHolder

class CarouselPromoWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val adapter = BindingRecyclerAdapter()
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    /**
     * Sizes come from the screen width. For a width of 1080 px, a card is 486 px wide and its
     * image is 464 px by 296 px (464 * 0.64 = 296.96, truncated).
     */
    private val viewHolderWidth = (displayMetrics.widthPixels * 0.45).toInt()
    private val imageWidth = (displayMetrics.widthPixels * 0.43).toInt()
    private val imageHeight = (imageWidth * 0.64).toInt()

    /**
     * 0-based index that setData scrolls to. It is updated both by scrolling and by clicks.
     */
    private var currentPosition: Int = 0

    private lateinit var titleView: TextView
    private lateinit var carouselRecyclerView: RecyclerView
    private lateinit var footerView: TextView

    /**
     * Receives the view and click analytics. While it is null, events are dropped.
     */
    var delegate: Delegate? = null

    interface Delegate {
        fun onCampaignViewed(analyticsData: PcmAnalyticsData)
        fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String)
    }

    init {
        // View.inflate with a root returns that root, so this apply block runs on the widget
        // itself. It sets the widget's orientation and looks up its children.
        View.inflate(context, R.layout.promo_carousel_widget, this).apply {
            this as LinearLayout
            orientation = VERTICAL
            titleView = findViewById(R.id.title_text)
            carouselRecyclerView = findViewById(R.id.carousel)
            footerView = findViewById(R.id.footer_text)
        }

        isMotionEventSplittingEnabled = false
        isNestedScrollingEnabled = false

        carouselRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        carouselRecyclerView.adapter = adapter

        // The listener is added after the adapter, so the first layout of the items already
        // triggers onScrolled.
        setCarouselListener()
    }

    private fun setCarouselListener() {
        val carouselScrollListener = object : RecyclerView.OnScrollListener() {
            // First and last visible indices from the previous callback. Comparing against them
            // finds which edge item has newly appeared.
            private var visibleFirstPrev = 0
            private var visibleLastPrev = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleFirst = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                val visibleLast = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout changes
                // the visible range. At offset 0 every visible card is logged, which covers the
                // first display and every return to the start.
                val isFirstItem = recyclerView.computeHorizontalScrollOffset() == 0
                if (isFirstItem) {
                    logAppearedItems()
                } else {
                    // At most one item is reported per callback: the new last item when moving
                    // forward, otherwise the new first item when moving back. For example, if the
                    // last visible index goes from 2 to 3, item 3 is reported with position 4.
                    val visibleItemData = if (visibleLast > visibleLastPrev) {
                        adapter.getCarouselItemData(visibleLast)
                    } else if (visibleFirst < visibleFirstPrev) {
                        adapter.getCarouselItemData(visibleFirst)
                    } else {
                        null
                    }
                    visibleItemData?.let {
                        val updAnalyticsData = it.analyticsData.copy(position = adapter.getItemPosition(it))
                        delegate?.onCampaignViewed(updAnalyticsData)
                    }
                }
                visibleFirstPrev = visibleFirst
                visibleLastPrev = visibleLast

                // findFirstCompletelyVisibleItemPosition returns -1 (NO_POSITION) when no card is
                // fully visible. The 0 fallback applies only when the layout manager is not a
                // LinearLayoutManager.
                currentPosition = (carouselRecyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstCompletelyVisibleItemPosition()
                        ?: 0
            }
        }

        carouselRecyclerView.addOnScrollListener(carouselScrollListener)
    }

    private fun logAppearedItems() {
        if (adapter.itemCount > 0) {
            val firstVisibleItem = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItem = (carouselRecyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            // Rejects NO_POSITION (-1) and any range that reaches past the current item count, so
            // only indices that exist are logged.
            if (firstVisibleItem >= 0 && lastVisibleItem >= firstVisibleItem && lastVisibleItem < adapter.itemCount && firstVisibleItem <= lastVisibleItem) {
                (firstVisibleItem..lastVisibleItem).forEach { position ->
                    logItemToAnalytics(position)
                }
            }
        }
    }

    private fun logItemToAnalytics(itemPosition: Int) {
        adapter.getCarouselItemData(itemPosition)?.let { itemData ->
            val updatedAnalytics = itemData.analyticsData.copy(position = adapter.getItemPosition(itemData))
            delegate?.onCampaignViewed(updatedAnalytics)
        }
    }

    fun setData(promoData: PcmPromoInfo) {
        promoData.header?.label?.let { setTitle(it) }
        promoData.footer?.let{ setFooter(it.label, it.actionUrl) }
        // The adapter is updated before rotation so the list reflects this data. The scroll is
        // posted so it runs after the diff is dispatched and the next layout.
        adapter.setData(promoData.viewData.toCarouselData())
        rotateCampaigns(promoData.viewData)
        carouselRecyclerView.postOnAnimation { carouselRecyclerView.scrollToPosition(currentPosition) }
    }

    fun saveState(state: Bundle) {
        state.putInt(CURRENT_POSITION, currentPosition)
    }

    fun restoreState(state: Bundle) {
        // Falls back to 0 when the Bundle has no saved position.
        currentPosition = state.getInt(CURRENT_POSITION)
    }

    // Gives the rotating campaign with the smallest priority a priority above the current maximum
    private fun rotateCampaigns(campaigns: List<PcmViewData<PcmPromoData>>) {
        val campaignIdToDisableFirst = campaigns
                .filter { it.rotation }
                .minByOrNull { it.priority }
                ?.campaignId
        // Example: priorities 3 (rotating), 5 and 7 (rotating) pick the campaign with priority 3
        // and a new priority of 8. If no campaign rotates, or the list is empty, nothing is sent.
        // Nothing is sent either when pcmUnit or its manager is null.
        val rotationPriority = campaigns
                .maxByOrNull { it.priority }
                ?.priority
                ?.inc()
        if (campaignIdToDisableFirst != null && rotationPriority != null) {
            pcmUnit?.pcmManager?.rotateCampaigns(campaignIdToDisableFirst, rotationPriority)
        }
    }

    private fun setTitle(title: String) {
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    private fun setFooter(footerText: String?, footerUrl: String) {
        footerView.text = footerText
        footerView.visibility = View.VISIBLE
        footerView.setOnClickListener {
            // The click resolves the footer URL through the navigation manager. The cast requires
            // the widget's context to be a BaseActivity and throws ClassCastException otherwise.
            navigationUnit.manager.forUrl(UrlWrap.wrap(footerUrl))?.launch((context as BaseActivity).actor)
        }
    }

    /**
     * Declared inner so it can read the widget's card and image sizes when creating holders.
     */
    private inner class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        private var carouselItems = emptyList<PcmPromoItemViewData>()

        fun setData(data: List<PcmPromoItemViewData>) {
            // The diff is computed against the old list before that list is replaced. Dispatching
            // afterwards notifies RecyclerView only of the positions that changed.
            val diffCallback = CarouselDiffCallback(carouselItems, data)
            val diff = DiffUtil.calculateDiff(diffCallback)
            carouselItems = data
            diff.dispatchUpdatesTo(this)
        }

        fun getCarouselItemData(position: Int): PcmPromoItemViewData? = carouselItems.getOrNull(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // viewType is the layout resource id returned by getItemViewType, so every holder
            // inflates carousel_promo_item.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
            // The root must be a ViewGroup. Its first child is resized to the image dimensions
            // while the root takes the card width.
            val translateItem = (binding.root as ViewGroup).getChildAt(0)

            with(binding.root.layoutParams) {
                width = viewHolderWidth

                binding.root.layoutParams = this
            }

            with(translateItem.layoutParams) {
                width = imageWidth
                height = imageHeight

                translateItem.layoutParams = this
            }

            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // Each bind passes a new ItemAct, which writes back into the widget's currentPosition
            // and delegate.
            holder.bind(carouselItems[position], ItemAct())
        }

        override fun getItemCount() = carouselItems.size

        override fun getItemViewType(position: Int) = R.layout.carousel_promo_item

        /**
         * Returns a 1-based position, or 0 when the item is absent. Equality is by equals, so
         * among equal items the first index wins; for example, index 2 gives 3.
         */
        fun getItemPosition(item: PcmPromoItemViewData): Int = carouselItems.indexOf(item)
                .takeIf { it != -1 }
                ?.let { it + 1 } ?: 0
    }


    inner class ItemAct {
        fun onClick(item: PcmPromoItemViewData) {
            val itemPosition = adapter.getItemPosition(item)
            // Converts back to a 0-based index so that a later setData scrolls to the clicked
            // card. The value 0 means the item was not found and leaves currentPosition unchanged.
            if(itemPosition != 0) currentPosition = itemPosition - 1
            delegate?.onCampaignClicked(item.analyticsData.copy(position = itemPosition), item.actionUrl)
        }
    }

    inner class CarouselDiffCallback(
        private val oldList: List<PcmPromoItemViewData>,
        private val newList: List<PcmPromoItemViewData>
    ) : DiffUtil.Callback() {

        /**
         * Identity and contents are both judged by equals, so an item whose data changes counts as
         * a removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size
    }

    companion object {
        /**
         * Bundle key under which saveState and restoreState keep currentPosition.
         */
        private const val CURRENT_POSITION = "kz.garroro.mobile.core.pcm.view.widgets#position"
    }
}
