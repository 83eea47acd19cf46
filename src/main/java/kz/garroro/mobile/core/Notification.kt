/*
 * Describes notifications shown to the user; persistent is true unless a subtype passes false.
 */
package kz.garroro.mobile.core

import androidx.annotation.ColorInt

import kz.garroro.mobile.utils.UrlWrap

sealed class Notification(val persistent: Boolean = true) {
    data class AuthIncomplete(val message: String, val linkLabel: String? = null, val linkUrl: UrlWrap? = null) : Notification() {
    }

    /**
     * Server and network status notices are non-persistent.
     */
    object ServerUnavailable : Notification(false)
    object NetworkUnavailable : Notification(false)

    object ServerAvailable : Notification(false)
    object OfferPushNotification : Notification()
    data class TopPopupNotification(val message: String, @ColorInt val textColor: Int, @ColorInt val background: Int) : Notification()
}
