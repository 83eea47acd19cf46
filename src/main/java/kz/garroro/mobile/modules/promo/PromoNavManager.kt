/*
 * Decides whether the promo is available by reading the promo config and checking that the current
 * date falls within its date range.
 */
package kz.garroro.mobile.modules.promo

import java.util.Date
import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.utils.between

object PromoNavManager {

    private const val PROMO_CONFIG_ID = "promo"
    val reader = PromoConfig.READER

    private fun getCurrentDate(): Date {
        return Date()
    }

    fun isPromoAvailable(): Boolean {
        val pc = AppConfigController.getConfig(PROMO_CONFIG_ID)?.let { reader(it) }
        // A missing or unreadable config yields false rather than an exception.
        return pc != null && getCurrentDate().between(pc.dateFrom, pc.dateTo)
    }
}
