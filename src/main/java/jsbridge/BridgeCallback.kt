package jsbridge

import app.analytics.event3.AnalyticsPayload

/**
 * The host a JS action hands its result to: the authorize payload, a page value, a flag, or a
 * plain result string.
 */
interface BridgeCallback {

    fun handleAuthorizeData(data: AnalyticsPayload)

    fun handleValue(value: String)

    fun handleFlag(value: Boolean)

    fun sendResult(result: String)
}
