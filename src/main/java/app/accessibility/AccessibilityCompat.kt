package app.accessibility

import app.deferred2.AsyncOperation
import app.transfer6.TransferRequests

/**
 * The transfer feature's load request (TransferFeatureFlow): posts the feature's extra as
 * "originTransferId" to its endpoint and reads the response's "data" as the refund process the
 * transfer flow opens with. The redesign flag changes nothing in the request (it only picks the
 * caller's alert style).
 */
object AccessibilityCompat {

    @JvmStatic
    fun request(endPoint: String, extra: String?, redesignEnabled: Boolean): AsyncOperation<Any?> =
        TransferRequests.ORIGIN.sendOriginTransfer(endPoint, extra)
}
