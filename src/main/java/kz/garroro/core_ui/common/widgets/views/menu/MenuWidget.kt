/*
 * Lays out an ItemListWidget as a grid of CounterMenuItemView cells, one per item, and keeps the
 * counter ids those items carry. setData rebuilds both the grid and the id list. updateCounter
 * later finds the cells whose counter id matches and sets their count. onProgress reports a viewed
 * event for each item through the listener stored by setListener, so that listener must be set
 * before progress arrives for any event to go out.
 */
package kz.garroro.core_ui.common.widgets.views.menu

import analytics5.ProgressListener
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.analytics6.ActionType
import app.carousel.CounterActions
import app.carousel.CounterSource
import app.banners.OfferContent
import app.ui.contract.ContentView
import app.ui.counter.CounterMenuItemView
import app.ui.dialog.ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import kotlin.math.ceil
import kz.garroro.core_ui.R
import app.carousel.CounterView as CounterWidget
import widget.items.ItemListWidget

class MenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GridLayout(context, attrs, 0), ProgressListener, CounterSource, ContentView {
    internal var menuData: ItemListWidget? = null
    private val defaultColumnCount = 4
    internal var listener: CounterActions? = null

    private var counterIds: List<String> = listOf()
    /**
     * Returns a copy, so callers cannot change the ids that setData stored.
     */
    override fun getCounterIds(): List<String> = counterIds.toList()

    init {
        alignmentMode = GridLayout.ALIGN_BOUNDS
        setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundColor1))
    }

    override fun updateCounter(count: Int, counterId: String) {
        children.forEach {
            // Casting every child holds because setData adds only CounterMenuItemView children;
            // each cell whose id matches gets the count.
            if ((it as CounterWidget).getCounterId() == counterId) {
                it.setCount(count)
            }
        }
    }

    override fun setActionsEnabled(enabled: Boolean, animate: Boolean) {
    }

    override fun onProgress(progress: Int) {
        // The progress value is not used. Each item with analytics is reported with its own data
        // merged with the list's and a one-based position, so the third item goes out as position
        // 3.
        menuData?.items?.forEachIndexed { index, it ->
            it.analytics?.let {
                listener?.onResult(ActionType.VIEWED, it.merge(menuData?.analytics).withListPosition(index + 1), menuData)
            }
        }
    }

    override fun setData(data: OfferContent) {
        if (data is ItemListWidget) {
            this.menuData = data

            removeAllViews()

            columnCount = data.column ?: defaultColumnCount

            val clickArea = data.items
            // This rounds up, so 10 items in 4 columns give 3 rows, and the last row holds indexes
            // 8 and 9.
            rowCount = ceil(clickArea.size.toFloat() / columnCount).toInt()

            val realWidth = context.resources.displayMetrics.widthPixels
            val largeOffset = ViewUtils.dpToPx(15)
            // Cells share the full screen width evenly, so 1080 px over 4 columns gives 270 px
            // each.
            val itemSize = realWidth / columnCount
            val counterIds = mutableListOf<String>()

            clickArea.forEachIndexed { index, banner ->
                val counter = CounterMenuItemView(context, banner, this)
                val params = LayoutParams()
                val col = index % columnCount
                val row = index / columnCount
                params.height = LayoutParams.WRAP_CONTENT
                params.width = itemSize
                params.topMargin = largeOffset
                if (row == rowCount - 1) {
                    params.bottomMargin = largeOffset
                }
                params.columnSpec = GridLayout.spec(col, GridLayout.CENTER, 0f)
                params.rowSpec = GridLayout.spec(row, GridLayout.CENTER, 0f)
                params.setGravity(Gravity.CENTER_HORIZONTAL)
                addView(counter, params)

                banner.counterId?.let(counterIds::add)
            }

            this.counterIds = counterIds
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }
}
