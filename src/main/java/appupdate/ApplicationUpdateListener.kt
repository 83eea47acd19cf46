package appupdate

import app.promo2.PromoCard

/**
 * Told when the user taps an application-update entry
 * (kz.garroro.mobile.common_widgets.app_update.ApplicationUpdateWidget); it gets the whole card
 * the widget shows.
 */
interface ApplicationUpdateListener {
    fun onApplicationUpdateClicked(data: PromoCard)
}
