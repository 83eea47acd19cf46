/*
 * Shows a pager of banner items with a row of dot indicators. setData accepts only an
 * ItemListModel: it stores the model and its items, attaches an adapter, builds one dot per item
 * and registers a page change callback. When onProgress is called, the current item's analytics
 * are merged with the list's, tagged with the position and sent to the stored listener as VIEWED.
 * notifyViewed reads items and indicatorData, so before setData it reports nothing.
 */
package kz.garroro.core_ui.common.widgets.views.banner_indicator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActionsAdapter as AdapterCallbacks
import analytics.ActionType
import app.banners.OfferContent
import app.ui.contract.ContentView
import kz.garroro.core_ui.R
import app.carousel.CounterActions
import alipay.ui.PageChangeDispatcher
import analytics5.ProgressListener
import app.ui.dialog.ViewUtils
import app.widgets.BannerItem
import app.widgets.ItemListModel

class BannerItemIndicatorWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0),
    ProgressListener,
    ContentView {

    private val viewPager: ViewPager2
    private val indicatorContainer: LinearLayout

    private var updateListener: CounterActions? = null

    /** The listener [setListener] stored, as an item's click (ViewClickHandler kind 13) reports to it. */
    val listener: CounterActions? get() = updateListener
    private var items: ArrayList<BannerItem>? = null
    private var indicatorData: ItemListModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_banner_indicator, this, true)

        viewPager = findViewById(R.id.item_pager_view)
        indicatorContainer = findViewById(R.id.indicator_container)

        // Width wraps the content and height matches the parent.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        setPadding(0, ViewUtils.dp(0), 0, ViewUtils.dp(0))
    }

    private fun getCurrentVisiblePosition(): Int = viewPager.currentItem

    private fun setupIndicators(count: Int) {
        // The dots are rebuilt from scratch on every call. With zero items, repeat runs nothing
        // and the container stays empty.
        indicatorContainer.removeAllViews()
        repeat(count) { index ->
            if (count == 1) {
                indicatorContainer.removeAllViews()
                return
            }

            val indicator = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Every dot gets a 4dp start margin and the last one also gets a 4dp end
                    // margin. For three dots that is 4dp before each dot and 4dp after the third.
                    if (index == count - 1) setMarginEnd(ViewUtils.dp(4))
                    setMarginStart(ViewUtils.dp(4))
                }
                setImageResource(R.drawable.inactive_dot)
            }

            indicatorContainer.addView(indicator)
            // сразу выделяем активную точку
            updateIndicatorSelection(0)
        }
    }

    fun notifyViewed(position: Int) {

        // Nothing is reported when the item has no analytics or no listener is set.
        items?.get(position)?.analytics?.let { analytics ->
            updateListener?.onResult(
                ActionType.VIEWED,
                analytics.merge(indicatorData?.analytics)
                    .withListPosition(position),
                indicatorData
            )
        }
    }

    fun updateIndicatorSelection(selectedPosition: Int) {
        // Each child is cast to an ImageView. A position outside the range leaves every dot
        // inactive.
        for (i in 0 until indicatorContainer.childCount) {
            val indicator = indicatorContainer.getChildAt(i) as ImageView
            indicator.setImageResource(
                if (i == selectedPosition) R.drawable.active_dot
                else R.drawable.inactive_dot
            )
        }
    }
    /**
     * The position argument is ignored, and the pager's current item is reported instead.
     */
    override fun onProgress(position: Int) {
        notifyViewed(getCurrentVisiblePosition())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    override fun setActionsEnabled(enabled: Boolean, animate: Boolean) {

    }

    override fun setData(data: OfferContent) {
        if (data !is ItemListModel) return

        indicatorData = data
        items = data.items

        val adapter = AdapterCallbacks(this, data.items)
        viewPager.adapter = adapter

        setupIndicators(items?.size ?: 0)

        viewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 3))
    }

    override fun setListener(listener: CounterActions?) {
        updateListener = listener
    }

    companion object {
        const val INITIAL_POSITION = 0

        /** The pager's current item, as the page change callback (PageChangeDispatcher kind 3) reads it. */
        @JvmStatic
        fun indicatorState(widget: BannerItemIndicatorWidget): Int = widget.getCurrentVisiblePosition()
    }
}
