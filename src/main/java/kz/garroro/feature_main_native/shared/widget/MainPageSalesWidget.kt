/*
 * Shows a card with today's sales text, a sum and, when the data has parts, a stacked bar chart
 * plus a horizontal list built from those parts. The layout is inflated in the init block, and the
 * view properties declared after it look up children from that layout. setData fills in whichever
 * texts are present and attaches a click listener to the container. It reveals and fills the chart
 * and list only for non-empty parts.
 */
package kz.garroro.feature_main_native.shared.widget

import adapters.MainPageAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ViewUtils as Dimensions
import kz.garroro.mobile.R
import kz.garroro.core_ui.common.widgets.views.sales.HorizontalStackedBarChart
import mainpage.MainPageListener
import models.SalesData
import unnamed.SalesClickListener
import app.ui.dialog.ViewUtils
import widgets.PositionAwareWidget

class MainPageSalesWidget(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs, 0), PositionAwareWidget {

    init {
        View.inflate(context, R.layout.main_sales_banner_wiget, this)
        // Elevation of 16 dp and corner radius of 12 dp are converted to pixels.
        cardElevation = Dimensions.dpToPx(16).toFloat()
        radius = Dimensions.dpToPx(12).toFloat()
    }

    private var listener: MainPageListener? = null

    private var salesData: SalesData? = null

    override fun onPositionSelected(position: Int) {

    }

    fun setListener(act: MainPageListener?) {
        this.listener = act
    }

    /**
     * Kotlin runs initializers in declaration order, so these lookups happen after the init block
     * has inflated the layout; placing them above init would leave every view null.
     */
    private val container: ConstraintLayout? = findViewById(R.id.container)
    private val stackedBar: HorizontalStackedBarChart? = findViewById(R.id.stackedBar)
    private val recycler: RecyclerView? = findViewById(R.id.recyclerView)
    private val salesTodayText: TextView? = findViewById(R.id.tvSalesToday)
    private val salesSumText: TextView? = findViewById(R.id.tvSum)

    fun setData(data: SalesData) {
        salesData = data
        val chartData = mutableListOf<Any>()
        // Null values leave the current text unchanged.
        data.salesToday?.let {
            salesTodayText?.text = it
        }
        data.sum?.let {
            salesSumText?.text = it
        }
        container?.setOnClickListener(SalesClickListener(this, 16))
        val salesDataParts = data.parts
        // Null or empty parts leave the chart and the list as they were; they are never hidden
        // here.
        if (!salesDataParts.isNullOrEmpty()) {
            salesDataParts.forEach { stackedBarData ->
                chartData.add(stackedBarData)
            }
            stackedBar?.barDataList = salesDataParts
            stackedBar?.let { ViewUtils.show(it) }
            recycler?.let { ViewUtils.show(it) }
            // Each call builds a new adapter and layout manager over the parts that were copied
            // into chartData.
            recycler?.adapter = MainPageAdapter(this, chartData)
            recycler?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recycler?.setHasFixedSize(true)
        }
    }

}
