/*
 * Hosts a promo carousel inside a design-system island and forwards the user's taps on it to a
 * listener. The constructor inflates the layout and looks up the carousel, failing at once if it
 * is missing. setData fills the carousel with one banner item per promo when the content is a
 * Carousel. It then wires two events to the listener: a click, and the carousel's fully-visible
 * callback.
 */
package kz.garroro.core_ui.common.widgets.views_redesign.promo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.carousel.CounterActions
import app.carousel.DataListener
import app.banners.AdBannerCarouselItem
import app.banners.OfferContent
import app.core2.ViewFinder
import app.analytics.db.UserPropertyDao
import app.promo.ActionHandler
import app.promo.PromoPlacement
import app.ui.contract.ContentView
import analytics5.ProgressListener
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.carousel.view.DsCarousel
import kz.garroro.core_ui.R
import ui.promo.Carousel
import ui.promo.PromoBanner

class PromoWidgetRedesign : ConstraintLayout, DataListener, ProgressListener, ContentView {

    private val binding: UserPropertyDao
    /**
     * Read only when an event fires, so a listener set after setData is still used; while null,
     * events are dropped.
     */
    private var listener: CounterActions? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_promo_redesign, this, false)
        addView(view)
        // If the layout lacks this child, construction fails with a NullPointerException that
        // names the resource.
        val carousel = ViewFinder.findChildViewById(view, 2131362471) as DsCarousel?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362471))
        // The layout root is cast to DsIsland, so a layout with any other root type throws
        // ClassCastException here.
        binding = UserPropertyDao(19, view as DsIsland, carousel)
    }

    override fun onProgress(position: Int) {
        // no-op
    }

    override fun onDataLoaded(item: PromoBanner) {
        // no-op
    }

    override fun setData(data: OfferContent) {

        // Other content types leave the carousel items as they were, but the listeners below are
        // still rebound to the new data.
        if (data is Carousel) {
            (binding.secondary as DsCarousel).setData(data.items.map {
                // Each promo keeps its own texts, image, launch and finish date, while placement
                // MAIN and the false flag are the same for every item.
                AdBannerCarouselItem(
                    ActionHandler(
                        it.description,
                        it.launch,
                        it.image,
                        it.expiringTitle,
                        it.expiredTitle,
                        it.title,
                        it.finishDate,
                        PromoPlacement.MAIN,
                        false
                    )
                )
            })
        }

        (binding.secondary as DsCarousel).setOnClickListener { listener?.onAction(data) }

        (binding.secondary as DsCarousel).setFullyVisibleWithoutViewedItemListener {
            // Sends the whole content rather than a single item, exactly as a click does.
            listener?.onAction(data)
        }
    }

    override fun setActionsEnabled(hasRadiusTop: Boolean, hasRadiusBottom: Boolean) {

    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
