/*
 * A card scan request that, on completion, reports the outcome to a JavaScript bridge fragment
 * through a named callback. onComplete maps each known result type to a status string and sends
 * its fields as name-value pairs. The callback name is written to the saved-state Bundle and read
 * back on restore, so it survives recreation.
 */
package kz.garroro.mobile.feature_entrance.internal.v2.js.handlers

import jsbridge.JsCallbackHandler

import webview.JsBridgeFragment

import android.os.Bundle

import kz.garroro.mobile.core_common.cardscan.AbstractCardScanRequest

import go.AnalyticsParameters

import app.cardscan.ScanOther as CancelReason
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as CardScanFailure
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as CardScanNotSupported
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as CardScanSuccess

import actor.Actor
import actor.ActorHost

class CardScanRequest(
    actor: Actor? = null,
    analytics: AnalyticsParameters? = null,
    cardScanEnabled: Boolean? = null,
    var returnCallback: String? = null
) : AbstractCardScanRequest(actor, analytics, cardScanEnabled) {

    companion object {
        /**
         * This key stores returnCallback in the saved-state Bundle.
         */
        private const val RETURN_CALLBACK = "kz.garroro.mobile.feature_entrance.spa.handlers.ScanCardJsHandler#ReturnCallback"
    }

    override fun onComplete(scanResult: Any?) {
        // actor must be null or an ActorHost, or the cast throws. If the host's fragment is not a
        // JsBridgeFragment, nothing is sent.
        val fragment: JsCallbackHandler? = (actor as ActorHost?)?.fragment as? JsBridgeFragment
        if (fragment != null) {
            // A success sends the card number and expiry date. A failure or an unsupported camera
            // sends the error message, and a cancel sends no fields. Any other result type sends
            // nothing.
            when (scanResult) {
                is CardScanSuccess -> fragment.sendCallback(
                    "SUCCESS",
                    returnCallback,
                    listOf(
                        "cardNumber" to scanResult.cardScanInfo.cardNumber,
                        "expireDate" to scanResult.cardScanInfo.expireDate
                    ).toTypedArray(),
                    null
                )
                is CardScanFailure -> fragment.sendCallback(
                    "FAILED",
                    returnCallback,
                    listOf("errorMessage" to scanResult.errorMessage).toTypedArray(),
                    null
                )
                is CardScanNotSupported -> fragment.sendCallback(
                    "CAMERA_NOT_SUPPORTED",
                    returnCallback,
                    listOf("errorMessage" to scanResult.errorMessage).toTypedArray(),
                    null
                )
                is CancelReason -> fragment.sendCallback(
                    "CANCELLED",
                    returnCallback,
                    emptyArray(),
                    null
                )
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, savedInstanceState: Bundle) {
        super.onRestoreInstanceState(actor, savedInstanceState)
        // This runs after the superclass restore. A Bundle without the key yields null, which
        // clears returnCallback.
        returnCallback = savedInstanceState.getString(RETURN_CALLBACK)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null returnCallback is stored as null and comes back as null on restore.
        outState.putString(RETURN_CALLBACK, returnCallback)
    }
}
