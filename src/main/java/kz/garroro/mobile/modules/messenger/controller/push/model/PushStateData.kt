/*
 * Holds a device's messenger push setup: install id, messenger version, push token and state,
 * availability, and last enable-popup time.
 */
package kz.garroro.mobile.modules.messenger.controller.push.model

import kz.garroro.mobile.modules.messenger.PushState

data class PushStateData(
        val installId: String?,
        val messengerVersion: Int,
        val pushToken: String?,
        val pushState: PushState?,
        val pushNotificationAvailable: Boolean = false,
        val pushEnablePopupLastTime: Long = 0L
)
