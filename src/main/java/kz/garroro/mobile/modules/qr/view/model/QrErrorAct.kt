/*
 * Declares one callback, onWillRetry, that an implementer receives to start a retry.
 */
package kz.garroro.mobile.modules.qr.view.model

interface QrErrorAct {
    fun onWillRetry()
}
