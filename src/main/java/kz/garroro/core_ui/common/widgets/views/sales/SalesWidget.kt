/*
 * Renders a sales card whose title, amount and per-tag shares arrive through setData as an
 * AnalyticsPayload. The tags are turned once into a BarData list that feeds both the stacked bar
 * chart and a horizontal RecyclerView. Both views keep whatever visibility the layout gives them
 * until a non-empty tag list is shown.
 */
package kz.garroro.core_ui.common.widgets.views.sales

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics5.ProgressListener
import app.analytics3.AnalyticsPayload
import app.analytics3.SalesTodayItemData
import app.banners.OfferContent
import app.callbacks.ClickHandler3
import app.carousel.CounterActions
import app.ui.contract.ContentView
import app.ui.list3.BarData
import app.ui.dialog.ViewUtils
import kz.garroro.core_ui.R
import ui.accounts.LinkCellAdapter
import app.ui.dialog.ViewUtils as UtilViewUtils

class SalesWidget(
    context: Context, attrs: AttributeSet?,
) : CardView(context, attrs, 0), ProgressListener, ContentView {
    private val container: ConstraintLayout?
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val chart: HorizontalStackedBarChart?
    private val recyclerView: RecyclerView?
    internal var listener: CounterActions? = null
    var salesData: AnalyticsPayload? = null

    init {
        val view = inflate(context, R.layout.sales_widget, this)
        cardElevation = UtilViewUtils.dpToPx(16).toFloat()
        radius = UtilViewUtils.dpToPx(12).toFloat()

        container = view.findViewById(R.id.clContainer)
        chart = view.findViewById(R.id.barChart)
        recyclerView = view.findViewById(R.id.recycler)
        titleView = view.findViewById(R.id.salesTitle)
        subtitleView = view.findViewById(R.id.salesSubtitle)
    }

    override fun onProgress(progress: Int) {
    }

    override fun setActionsEnabled(enabled: Boolean, click: Boolean) {
    }

    /**
     * The payload is stored, and title and amount are set only when non-null, so missing fields
     * keep earlier text; the container's ClickHandler3 is attached before the tag check, so it is
     * present even when no chart is drawn.
     */
    override fun setData(data: OfferContent) {
        if (data is AnalyticsPayload) {
            salesData = data
            val list = ArrayList<BarData>()
            data.title?.let { titleView?.text = it }
            data.salesAmount?.let { subtitleView?.text = it }
            container?.setOnClickListener(ClickHandler3(this, 27))
            // A null or empty tag list returns early, leaving the chart data, adapter and
            // visibility as they were.
            val tags = (data.tags as ArrayList<SalesTodayItemData>?) ?: return
            if (tags.isNotEmpty()) {
                tags.forEach {
                    // percent is scaled to the chart's fraction, so 35 becomes 0.35;
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse.
                    list.add(BarData(it.name, it.percent/100.0f, Color.parseColor(it.color)))
                }
            } else return
            chart?.barDataList = list
            chart?.let { ViewUtils.show(it) }
            recyclerView?.let { ViewUtils.show(it) }
            recyclerView?.adapter = LinkCellAdapter(list as ArrayList<Any>)
            recyclerView?.let {
                it.layoutManager = LinearLayoutManager(
                    it.context, LinearLayoutManager.HORIZONTAL, false)
            }
            recyclerView?.setHasFixedSize(true)
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }
}
