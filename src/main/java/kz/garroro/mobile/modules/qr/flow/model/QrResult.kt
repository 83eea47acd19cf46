/*
 * QR outcomes: app update required, or QR unavailable with an error message.
 */
package kz.garroro.mobile.modules.qr.flow.model

sealed class QrResult {
    /** Обновление приложения. */
    object UpdateRequired : QrResult()

    /** QR недоступен. */
    class ActionUnavailable(val errorMsg: String) : QrResult()
}
