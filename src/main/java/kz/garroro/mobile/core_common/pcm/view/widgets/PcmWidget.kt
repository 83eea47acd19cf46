/*
 * Container for one PCM block that shows either the promo carousel or the products carousel. init
 * takes the two carousels from the inflated layout and gives each a SignInFlowWrapper delegate
 * bound to this widget. setData hides both carousels, then shows and fills only the one that
 * matches the data's type.
 */
package kz.garroro.mobile.core_common.pcm.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegate
import carousel.SignInFlowWrapper
import kz.garroro.mobile.R
import app.flags4.PcmWidgetData
import viewdata.ProductsWidgetData
import viewdata.PromoWidgetData

class PcmWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val promoWidget: CarouselPromoWidget
    val productsWidget: CarouselProductsWidget

    var delegate: PcmWidgetDelegate? = null

    init {
        // With this widget as root, inflate returns the widget itself, so the children read next
        // are this widget's own first two children.
        val layout = View.inflate(context, R.layout.pcm_widget, this) as LinearLayout
        orientation = VERTICAL
        // The pcm_widget layout must place the promo carousel first and the products carousel
        // second. Any other order makes these casts throw.
        promoWidget = layout.getChildAt(0) as CarouselPromoWidget
        productsWidget = layout.getChildAt(1) as CarouselProductsWidget
        promoWidget.delegate = SignInFlowWrapper(this)
        productsWidget.delegate = SignInFlowWrapper(this)
    }

    fun setData(viewData: PcmWidgetData) {
        promoWidget.visibility = GONE
        productsWidget.visibility = GONE
        // Hiding both first means switching data types never leaves the previous carousel showing.
        // Any other PcmWidgetData subtype leaves both carousels hidden.
        when (viewData) {
            is PromoWidgetData -> setPromoData(viewData)

            is ProductsWidgetData -> setProductData(viewData)
        }
    }

    private fun setProductData(viewData: ProductsWidgetData) {
        productsWidget.run {
            visibility = VISIBLE
            setData(viewData.data)
        }
    }

    private fun setPromoData(viewData: PromoWidgetData) {
        promoWidget.run {
            visibility = VISIBLE
            setData(viewData.data)
        }
    }
}
