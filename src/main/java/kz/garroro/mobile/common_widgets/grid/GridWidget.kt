/*
 * Shows a titled grid of items with an optional advertisement label and an optional bottom link,
 * and reports item clicks and visibility to a WidgetListener. setData is the entry point: it
 * builds a fresh GridAdapter, fills or hides the three text views, configures the grid's layout
 * manager from the data's column count, and then gives the items to the adapter. The adapter calls
 * back into onItemClick, which uses the same boundData and adapter to forward the selection and a
 * click tracking event. setData must run before onItemClick reaches its tracking step, because
 * recyclerAdapter is lateinit and throws if read unassigned.
 */
package kz.garroro.mobile.common_widgets.grid

import app.analytics6.ActionType as EventType
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import binding.Bindable
import binding.Helpers
import callbacks.ResultListener
import html.fromHtml as toSpanned
import griddata.GridData
import kz.garroro.mobile.R
import links.splitLink
import recycling.RecyclableWidget
import widgetapi.DisplayType
import widgetapi.ItemClickable
import app.widgets.model.WidgetItem
import widgetapi.WidgetListener
import widgetkit.ActionClickListener
import widgetkit.GridAdapter
import widgetkit.ScrollListener
import util.dpToPx

internal class GridWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), ItemClickable, RecyclableWidget, Bindable {

    private val sidePadding: Int = dpToPx(14)
    private val spacing: Int = dpToPx(8)
    private val endPadding: Int = dpToPx(14)

    private var itemWidth: Int = 0
    private var displayType: DisplayType = DisplayType.CATEGORY

    private var listener: WidgetListener? = null

    private lateinit var recyclerAdapter: GridAdapter
    private var boundData: GridData? = null

    private val titleView: TextView
    private val advertisementView: TextView
    private val bottomTextView: TextView

    private val recyclerView: RecyclerView

    init {
        inflate(context, R.layout.carousel_widget, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_white))
        orientation = VERTICAL

        titleView = findViewById(R.id.title)
        titleView.setTextAppearance(R.style.TitleCarouselItemRoboto)
        advertisementView = findViewById(R.id.advertisement)
        bottomTextView = findViewById(R.id.bottom_text)

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.apply {
            // Lets children draw into the recycler view's padding, so items are not cut off at the
            // padding edge.
            clipToPadding = false
            addOnScrollListener(ScrollListener(this@GridWidget, 7))
        }
    }

    override fun onItemClick(item: WidgetItem) {
        // The selection is forwarded only when the item has an id; the click event below is sent
        // separately whenever the item carries tracking data.
        item.itemId?.let { listener?.onItemSelected(it) }
        item.tracking?.let { tracking ->
            listener?.apply {
                track(
                    EventType.CLICKED,
                    tracking.withWidgetId(boundData?.id)
                        .withPosition(recyclerAdapter.items.indexOf(item)),
                    boundData
                )
            }
        }
    }

    /**
     * Reuses an existing GridLayoutManager and changes only its span count; otherwise it installs
     * one that refuses to scroll in either direction, so the RecyclerView itself never scrolls. A
     * span count below 1 makes GridLayoutManager throw. The adapter is attached here, so
     * recyclerAdapter must already be assigned, as setData does first.
     */
    private fun setCarouselSpan(spanCount: Int) {
        (recyclerView.layoutManager as? GridLayoutManager)?.also { manager ->
            manager.spanCount = spanCount
        } ?: kotlin.run {
            recyclerView.layoutManager = object : GridLayoutManager(context, spanCount) {
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false
            }
        }
        recyclerView.adapter = recyclerAdapter
    }

    private fun setItemsWidth(spanCount: Int) {
        itemWidth = ((context.resources.displayMetrics.widthPixels.toFloat() - sidePadding - (spanCount - 1) * spacing - endPadding) / spanCount).toInt()
    }

    override fun onVisible(position: Int) {
        // Runs on every visibility report and ignores the position argument.
        Helpers.viewHelper.attach(recyclerView, ResultListener(this, 2))
    }

    fun setData(data: GridData) {
        // A new adapter on each bind means nothing from an earlier bind stays in the list;
        // setCarouselSpan attaches this adapter to the recycler view.
        recyclerAdapter = GridAdapter(this)
        boundData = data
        val title = data.titleInfo?.html?.toSpanned()
        when {
            // With no title info or no html, the title is hidden and its text is cleared.
            title == null -> titleView.apply {
                text = null
                visibility = View.GONE
            }
            // A title equal to what toSpanned returns for an empty string shows the placeholder
            // background with no text, rather than hiding the view.
            title == "".toSpanned() -> titleView.apply {
                setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                text = null
                visibility = View.VISIBLE
            }
            else -> titleView.apply {
                // Clearing the background removes a placeholder left over from an earlier bind.
                background = null
                text = title
                visibility = View.VISIBLE
            }
        }

        // also returns its non-null receiver, so the hiding branch runs only when there is no
        // text.
        data.titleInfo?.text?.also {
            advertisementView.text = it
            advertisementView.visibility = View.VISIBLE
        } ?: kotlin.run {
            advertisementView.visibility = View.GONE
        }

        val spanCount = data.columns
        setCarouselSpan(spanCount)
        setItemsWidth(spanCount)
        // The destructured title is the link label and shadows the html title above; when
        // splitLink returns null, the bottom text is hidden.
        splitLink(data.linkName, data.linkValue)?.let { (title, link) ->
            bottomTextView.visibility = View.VISIBLE
            bottomTextView.text = title
            bottomTextView.setOnClickListener(ActionClickListener(8, this, link, data))
        } ?: kotlin.run {
            bottomTextView.visibility = View.GONE
        }
        displayType = data.displayType
        recyclerAdapter.setItems(data.items)
    }

    override fun setRecyclerPool(pool: RecycledViewPool) {
        // Sharing one pool lets several widgets reuse item views from each other.
        recyclerView.setRecycledViewPool(pool)
    }

    fun setListener(listener: WidgetListener?) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
