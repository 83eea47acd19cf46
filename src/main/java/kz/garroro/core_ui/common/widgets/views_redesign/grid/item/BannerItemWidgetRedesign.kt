/*
 * Places the ad banner layout in a grid cell and feeds it a StoryOffer converted into an
 * ActionHandler with MAIN placement. The layout is inflated unattached, added as the single child
 * and then bound, so binding.banner refers to the added view. Clicking the cell hands the offer
 * and this widget to a ViewClickHandler.
 */
package kz.garroro.core_ui.common.widgets.views_redesign.grid.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.banners.StoryOffer
import app.carousel.ResultConsumer
import app.transfer.ui.ViewClickHandler
import kz.garroro.core_ui.R
import app.promo.ActionHandler
import app.promo.PromoPlacement

class BannerItemWidgetRedesign @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: kz.garroro.core_ui.databinding.ItemAdBannerBinding

    @JvmField
    var listener: ResultConsumer? = null

    init {
        // Inflate the layout without attaching it yet
        val view = LayoutInflater.from(context).inflate(R.layout.item_ad_banner, this, false)

        // Attach the inflated view to this ConstraintLayout
        addView(view)

        // Initialize the binding
        binding = kz.garroro.core_ui.databinding.ItemAdBannerBinding.bind(view)
    }

    fun setListener(listener: ResultConsumer?) {
        this.listener = listener
    }

    fun setData(obj: Pair<StoryOffer, Int>) {
        // The Int half of the pair is not read here.
        val offer = obj.first

        binding.banner.setData(
            ActionHandler(
                null,
                offer.title,
                offer.imageUrl,
                offer.launchUrl ?: "",
                null,
                null,
                null,
                PromoPlacement.MAIN,
                false
            )
        )

        setOnClickListener(
            ViewClickHandler(4, offer, this)
        )
    }
}
