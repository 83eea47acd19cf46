/*
 * Hosts a promo carousel and a product carousel from one layout and shows at most one of them,
 * chosen by the subtype of the module data given to setData. Every setData call first hides both
 * carousels, then shows and fills the matching one. View and click events from both carousels pass
 * through two private inner adapters to the single public delegate. If that delegate is null, the
 * events are dropped. Only the promo carousel's state goes through saveState and restoreState.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the events the inner adapters forward. It is read at each event, so it can be
     * replaced at any time, and events that arrive while it is null are lost.
     */
    var delegate: PcmWidgetDelegate? = null

    private val promoWidget: CarouselPromoWidget
    private val productWidget: CarouselProductsWidget

    /**
     * The casts require the promo carousel at child index 0 and the product carousel at index 1 of
     * the inflated layout. Any other order throws ClassCastException when the widget is
     * constructed.
     */
    init {
        val view = inflate(context, R.layout.pcm_widget, this) as LinearLayout

        orientation = VERTICAL
        promoWidget = view.getChildAt(0) as CarouselPromoWidget
        productWidget = view.getChildAt(1) as CarouselProductsWidget
        promoWidget.delegate = PromoWidgetDelegate()
        productWidget.delegate = ProductWidgetDelegate()
    }

    /**
     * Hiding both views first keeps an earlier module from staying visible. A null value, or any
     * subtype other than Promo or Product, leaves both carousels gone.
     */
    public fun setData(viewData: PcmModuleViewData?) {
        goneViews()
        if(viewData is PcmModuleViewData.Promo) setPromoData(viewData)
        else if (viewData is PcmModuleViewData.Product) setProductData(viewData)
    }

    /**
     * Only the promo carousel writes into the Bundle. The product carousel's state is not kept by
     * this method or by restoreState.
     */
    fun saveState(state: Bundle) {
        promoWidget.saveState(state)
    }

    fun restoreState(state: Bundle) {
        promoWidget.restoreState(state)
    }

    private fun setProductData(viewData: PcmModuleViewData.Product){
        productWidget.visibility = View.VISIBLE
        productWidget.setData(viewData.data)
    }

    private fun setPromoData(viewData: PcmModuleViewData.Promo){
        promoWidget.visibility = View.VISIBLE
        promoWidget.setData(viewData.data)
    }

    private fun goneViews() {
        promoWidget.visibility = View.GONE
        productWidget.visibility = View.GONE
    }

    /**
     * Passes promo carousel events to the current outer delegate unchanged.
     */
    private inner class PromoWidgetDelegate : CarouselPromoWidget.Delegate {

        override fun onCampaignViewed(analyticsData: PcmAnalyticsData) {
            delegate?.onCampaignViewed(analyticsData)
        }

        override fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String) {
            delegate?.onCampaignClicked(analyticsData, actionUrl)
        }
    }

    /**
     * Passes product carousel events to the current outer delegate unchanged, keeping the same
     * action URL.
     */
    private inner class ProductWidgetDelegate : CarouselProductsWidget.Delegate {

        override fun onProductViewed(analyticsData: PcmProductAnalyticsData) {
            delegate?.onProductViewed(analyticsData)
        }

        override fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String) {
            delegate?.onProductClicked(analyticsData, actionUrl)
        }
    }

}
