/*
 * Waits for the autoHideDelay integer resource, read as milliseconds, then calls hide(); if the
 * coroutine is cancelled first, hide() is skipped.
 */
package ui.notification

import kotlinx.coroutines.delay
import kz.garroro.core_ui.R
import kz.garroro.core_ui.common.views.TopNotificationView

suspend fun TopNotificationView.autoHide() {
    val autoHidingDelay = resources.getInteger(R.integer.autoHideDelay).toLong()
    delay(autoHidingDelay)
    hide()
}
