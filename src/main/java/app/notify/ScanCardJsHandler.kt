/*
 * Sends the outcome of a card scan back to the entrance web page. It extends
 * CardScanOptionsHandler and keeps returnCallback, the JS callback id, across instance-state save
 * and restore, so a result delivered after recreation still targets the same callback. onResult
 * reaches the EntranceSpaWebFragment through the actor, which must be an ActivityTaskScheduler. It
 * then sends one JS event whose name is set by the kind of result.
 */
package app.notify

import android.os.Bundle

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.entrance.web.EntranceSpaWebFragment

import analytics9.Params

import cardscan.CardScanOptionsHandler

import kz.garroro.mobile.common.cardscan.model.CardScanResult
import app.cardscan.ScanOther

class ScanCardJsHandler(
    actor: ActorContextElement?,
    params: Params?,
    flag: Boolean?
) : CardScanOptionsHandler(actor, params, flag) {

    /**
     * If this is still null when a result arrives, events go out with a null callbackId.
     */
    var returnCallback: String? = null

    override fun onRestoreInstanceState(actor: ActorContextElement, savedInstanceState: Bundle) {
        // The base class restores its own state first. The callback id is then read back under the
        // same key that onSaveInstanceState writes.
        super.onRestoreInstanceState(actor, savedInstanceState)
        returnCallback = savedInstanceState.getString(RETURN_CALLBACK_KEY)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putString(RETURN_CALLBACK_KEY, returnCallback)
    }

    override fun onResult(result: Any?) {
        // With no actor, or a fragment that is not the entrance SPA, the result is silently
        // dropped.
        val spa = (actor as ActivityTaskScheduler?)?.fragment as? EntranceSpaWebFragment
        if (spa != null) {
            // Results of any type not matched below send no event at all.
            when (result) {
                is CardScanResult.Succeed -> {
                    // Card number and expiry date are passed through unchanged as event
                    // parameters.
                    spa.sendJsEvent(
                        name = "SUCCESS",
                        callbackId = returnCallback,
                        params = *arrayOf(
                            "cardNumber" to result.cardScanInfo.cardNumber,
                            "expireDate" to result.cardScanInfo.expireDate
                        )
                    )
                }
                is ScanOther -> {
                    // ScanOther, from a separate package, is reported as a cancel with no
                    // parameters.
                    spa.sendJsEvent("CANCELLED", returnCallback)
                }
                is CardScanResult.Failed -> {
                    spa.sendJsEvent(
                        name = "FAILED",
                        callbackId = returnCallback,
                        params = *arrayOf("errorMessage" to result.errorMessage)
                    )
                }
                is CardScanResult.CameraNotSupported -> {
                    spa.sendJsEvent(
                        name = "CAMERA_NOT_SUPPORTED",
                        callbackId = returnCallback,
                        params = *arrayOf("errorMessage" to result.errorMessage)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The key is qualified by class name, which keeps it apart from other keys in the same
         * Bundle.
         */
        const val RETURN_CALLBACK_KEY = "kz.garroro.mobile.entrance.spa.handlers.ScanCardJsHandler#ReturnCallback"
    }
}
