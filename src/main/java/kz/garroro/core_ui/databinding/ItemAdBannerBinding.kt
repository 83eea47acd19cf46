package kz.garroro.core_ui.databinding

import android.view.View
import android.widget.FrameLayout
import kz.garroro.core.ui.design_system.core_components.ad_banner.view.DsAdBanner
import kz.garroro.core_ui.R

/**
 * Views of item_ad_banner (BannerItemWidgetRedesign inflates it and binds the inflated view): the
 * ad banner its offer is shown in.
 */
class ItemAdBannerBinding private constructor(val root: FrameLayout) {
    val banner: DsAdBanner = root.findViewById(R.id.banner)

    companion object {
        @JvmStatic
        fun bind(view: View): ItemAdBannerBinding = ItemAdBannerBinding(view as FrameLayout)
    }
}
