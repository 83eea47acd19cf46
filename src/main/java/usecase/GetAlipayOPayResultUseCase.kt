package usecase

import android.view.View
import androidx.viewbinding.ViewBinding as BindingHolder
import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget
import kz.garroro.core_ui.common.widgets.views.icon_info.IconInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.menu.MenuWidget
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign

/**
 * One binding for several home cells, as HomeWidgetAdapter builds them: the cell's inflated root
 * widget, and the kind that says which widget it is (8 carousel, 9 icon info banner, 10 menu,
 * 11 settings, 12 subscription notification).
 */
class GetAlipayOPayResultUseCase(
    private val target: View,
    private val kind: Int,
) : BindingHolder {

    override fun getRoot(): View = when (kind) {
        8 -> target as CarouselWidget
        9 -> target as IconInfoBannerWidget
        10 -> target as MenuWidget
        11 -> target as SettingsWidget
        else -> target as SubscriptionNotificationWidgetRedesign
    }
}
