/*
 * Rewrites each banner's timer text once a second, with no end; it stops only when the calling
 * coroutine is cancelled at the delay.
 */
package app.promo

import ui.promo.PromoBanner
import kotlinx.coroutines.delay
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget

suspend fun refreshPromoTimers(items: List<PromoBanner>, promoWidget: PromoWidget) {
    while (true) {
        for (banner in items) {
            PromoWidget.updateTimerText(promoWidget, banner)
        }
        delay(1000L)
    }
}
