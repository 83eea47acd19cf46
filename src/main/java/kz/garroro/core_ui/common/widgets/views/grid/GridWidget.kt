/*
 * Shows a titled grid of offers. setData builds a new ActionsAdapter, fills the header, subtitle
 * and optional bottom link, sizes the grid by the content's column count and diffs the new items
 * into the adapter. The adapter reads the item kind and per-item width back through type and span.
 * The widget is passed to the adapter as its itemClickListener, so item taps reach onItemClick,
 * while handleEvent forwards launch URLs and CLICKED analytics to the listener. onProgress walks
 * the RecyclerView's holders and reports VIEWED analytics. Because recyclerAdapter is lateinit,
 * setData must run before handleEvent or onProgress.
 */
package kz.garroro.core_ui.common.widgets.views.grid

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.modules.payments.main.model.ItemType
import analytics5.ProgressListener
import app.core.init.AccountTypeLookup
import app.analytics6.ActionType
import app.banners.OfferContent
import app.banners.StoryOffer
import app.callbacks.ActionsAdapter
import app.callbacks.SwitchClickListener
import app.carousel.CounterActions
import app.carousel.ResultConsumer
import app.chat.scroll.RecyclerPoolOwner
import app.products.ListDiffCallback
import app.products.SpacingItemDecoration
import app.ui.contract.ContentView
import kk.FlowUtils.pairOfNotNull as pairIfNotNull
import griddata.GridData
import kz.garroro.core_ui.R
import app.widgets.model.WidgetItem
import widgetapi.ItemClickable
import app.ui.dialog.ViewUtils
import html.fromHtml

class GridWidget(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0),
    ResultConsumer,
    ProgressListener,
    RecyclerPoolOwner,
    ContentView,
    ItemClickable {


    internal var listener: CounterActions? = null

    internal lateinit var recyclerAdapter: ActionsAdapter

    internal var currentData: GridData? = null

    /**
     * Pixel width of one item, computed by setItemsWidth from the screen width; it is 0 until the
     * first setData.
     */
    private var itemsWidth: Int = 0

    private var gridType: ItemType = ItemType.CATEGORY

    /** The grid's item kind, under the name its adapter (ActionsAdapter kind 14) reads it by. */
    internal val type: ItemType get() = gridType

    /** Each item's width in px, under the name its adapter reads it by. */
    internal val span: Int get() = itemsWidth

    private val titleView: TextView

    private val subtitleView: TextView

    private val linkView: TextView

    private val recyclerView: RecyclerView

    /**
     * The start padding, item gap and end padding are subtracted from the screen width in
     * setItemsWidth.
     */
    internal val startPadding = ViewUtils.dpToPx(14)

    internal val itemGap = ViewUtils.dpToPx(8)

    internal val endPadding = ViewUtils.dpToPx(14)

 init {
       View.inflate(
           context,
           R.layout.merch_grid,
           this
       )
        setBackgroundColor(ContextCompat.getColor(context ,R.color.app_white))
        this.orientation = VERTICAL
        titleView = findViewById(R.id.grid_grid_title_view)
        titleView.setTextAppearance(R.style.TextAppearance_App_H1)
        subtitleView = findViewById(R.id.grid_grid_subtitle_view)
        linkView = findViewById(R.id.link_view)

         recyclerView = findViewById(R.id.recycler)
         // Lets items draw into the RecyclerView's padding instead of being clipped at it.
         recyclerView.clipToPadding = false
         recyclerView.addItemDecoration(
             SpacingItemDecoration(
                 this,
                 2
             )
         )
    }

    /**
     * Reuses a GridLayoutManager already on the RecyclerView, or installs a SpanLayoutManager, and
     * then sets its span count; for example, column 3 gives 3 items per row. The adapter must
     * already be assigned, since it is attached here.
     */
    private fun setCarouselSpan(column: Int) {
        val recycler = recyclerView
        val layout = recycler.layoutManager as? GridLayoutManager ?: SpanLayoutManager(context, column).also {
            recycler.layoutManager = it
        }
        layout.spanCount = column
        recycler.adapter = recyclerAdapter
    }

    private fun setItemsWidth(column: Int) {
        // Width per item is (screen width - start padding - gaps between columns - end padding) /
        // columns, truncated. For example, with 42 px of padding on each side, a 24 px gap, a 1080
        // px screen and 2 columns: (1080 - 42 - 24 - 42) / 2 = 486.
        itemsWidth = ((context.resources.displayMetrics.widthPixels.toFloat() - startPadding - (column - 1) * itemGap - endPadding) / column).toInt()
    }

    /**
     * A launch URL goes to onSubmit. Analytics are merged with the grid's analyticsParams and
     * tagged with the item's index in the adapter list; indexOf gives -1 if the item is not there.
     */
    override fun handleEvent(item: StoryOffer) {
        item.launchUrl?.let {
            listener?.onSubmit(it)
        }
        item.analytics?.let { analyticsOfferData ->
            listener?.onResult(
                ActionType.CLICKED,
                analyticsOfferData.merge(currentData?.analyticsParams).withListPosition((recyclerAdapter.items as List<*>).indexOf(item)),
                currentData
            )
        }
    }

    /**
     * Only items with an itemId are forwarded; all others are ignored.
     */
    override fun onItemClick(item: WidgetItem) {
        item.itemId?.let {
            listener?.onSubmit(it)
        }
    }

    override fun onProgress(progress: Int) {
        // Of the holders that runOn hands over, only those that are OfferContent and have a
        // non-null position are reported, with both the position and the item's index in the
        // adapter list.
        AccountTypeLookup.runOn(recyclerView = recyclerView){viewHolder, position ->
            val offer = viewHolder as? OfferContent ?: return@runOn
            val finalPosition = position ?: return@runOn
            val indexOf = (recyclerAdapter.items as List<*>).indexOf(offer)
            listener?.onResult(
                ActionType.VIEWED,
                offer.analytics?.merge(currentData?.analyticsParams)?.withListPosition(finalPosition, indexOf),
                offer
            )
        }
    }

    override fun setActionsEnabled(enabled: Boolean, visible: Boolean) {
        // no needed
    }

    /**
     * Content that is not GridData is ignored. Each call replaces the old adapter with a fresh
     * one, and the new adapter must exist before setCarouselSpan attaches it.
     */
    override fun setData(data: OfferContent) {
        (data as? GridData)?.let { content ->
            recyclerAdapter = ActionsAdapter(itemClickListener = this)
            currentData = content
            val title: Spanned? = content.header?.title?.let { fromHtml(it) }
            // A missing title collapses the header row and clears its text.
            if (title == null) {
                titleView.text = null
                titleView.visibility = View.GONE
            } else if (title == fromHtml("")) {
                titleView.setBackgroundResource(R.drawable.background_gradient)
                titleView.text = null
                titleView.visibility = View.VISIBLE
            } else {
                // Clearing the background keeps a gradient from an earlier bind from staying
                // behind real text.
                titleView.background = null
                titleView.text = title
                titleView.visibility = View.VISIBLE
            }

            val subtitle = content.header?.desc
            if (subtitle != null) {
                subtitleView.text = subtitle
                subtitleView.visibility = View.VISIBLE
            } else {
                subtitleView.visibility = View.GONE
            }

           setCarouselSpan(content.column)
           setItemsWidth(content.column)
            // The link shows only when both the bottom text and bottomUrl are present; its click
            // goes through SwitchClickListener with the URL and this content.
            val pair = pairIfNotNull(content.bottom, content.bottomUrl)
            pair?.let { item ->
                linkView.visibility = View.VISIBLE
                linkView.text = item.first
                linkView.setOnClickListener(SwitchClickListener(9, this, item.second, content))
            } ?: run {
                linkView.visibility = View.GONE
            }
            // Set before the items are dispatched, so any binding they trigger reads the new kind
            // through type.
            gridType = content.itemType
            val postList = content.items
            // The diff is computed against the new adapter's current items before they are
            // replaced, and its result then drives the adapter's change notifications.
            val result = DiffUtil.calculateDiff(ListDiffCallback(recyclerAdapter.items, postList, 3))
            recyclerAdapter.items = postList
            result.dispatchUpdatesTo(recyclerAdapter)
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * Lets several grids share one view pool, so holders of the same view type can be reused
     * between them.
     */
    override fun setRecyclerPool(pool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(pool)
    }

}
