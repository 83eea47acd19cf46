/*
 * Horizontal carousel of product cards with an optional title. init inflates the layout into this
 * widget and attaches a horizontal LinearLayoutManager, the ProductsAdapter and a
 * CarouselScrollListener. setData maps each campaign item into a ProductItem and hands the whole
 * list to the adapter. The item widths are fixed fractions of the screen width, computed once when
 * the widget is constructed.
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
import carousel.ProductsCarouselDelegate
import clickinfo.ProductClickInfo
import kz.garroro.mobile.R
import productadapter.ProductsAdapter
import productdata.ProductItem
import productdata.ProductViewData
import productdata.ProductsData

class CarouselProductsWidget(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * On a 1080 px wide screen, wideItemWidth is 442 (442.8 truncated) and itemWidth is 356 (356.4
     * truncated).
     */
    val wideItemWidth = (context.resources.displayMetrics.widthPixels * 0.41).toInt()
    val itemWidth = (context.resources.displayMetrics.widthPixels * 0.33).toInt()
    /**
     * Derived from the already truncated itemWidth, so on a 1080 px screen this is 356 × 0.75 =
     * 267.
     */
    val smallItemWidth = (itemWidth * 0.75).toInt()

    val adapter = ProductsAdapter(this)
    val titleView: TextView
    val carouselView: RecyclerView

    var delegate: ProductsCarouselDelegate? = null

    var scrollOffsetX = 0
    var scrollOffsetY = 0
    var offsetX = 0
    var offsetY = 0

    init {
        // Because this widget is passed as root, inflate returns the widget itself, so the
        // VERTICAL orientation applies to this LinearLayout.
        val layout = (View.inflate(
            context,
            R.layout.products_carousel_widget,
            this
        ) as LinearLayout).apply {
            orientation = VERTICAL
        }
        titleView = layout.findViewById(R.id.title_text)
        carouselView = layout.findViewById(R.id.carousel)
        // With motion-event splitting off, a touch is not divided between several child views at
        // once.
        isMotionEventSplittingEnabled = false
        isNestedScrollingEnabled = false
        carouselView.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        carouselView.adapter = adapter
        carouselView.addOnScrollListener(CarouselScrollListener(this, 0))
    }

    private fun setHeader(header: String?) {
        titleView.run {
            visibility = VISIBLE
            text = header
        }
    }

    fun setData(data: ProductsData) {
        // When there is no header, the title view keeps whatever text and visibility it already
        // had. A header with a null title still makes the view visible, with null text.
        data.header?.let { setHeader(it.title) }
        adapter.setData(
            data.items.map {
                // The cast throws ClassCastException if any item's content is not ProductViewData.
                val viewData = it.content as ProductViewData
                // The click info repeats the product id and title and adds the item's campaign id,
                // action place and action. A null ribbons list becomes an empty list.
                ProductItem(
                    viewData.id,
                    viewData.title,
                    viewData.imageUrl,
                    viewData.subtitle,
                    viewData.price,
                    viewData.oldPrice,
                    viewData.priceLabel,
                    ProductClickInfo(
                        viewData.id,
                        it.campaignId,
                        viewData.title,
                        null,
                        it.actionPlace,
                        it.action
                    ),
                    viewData.ribbons ?: listOf()
                )
            }
        )
    }
}
