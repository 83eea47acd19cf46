/*
 * Closed set of results: a cancel carrying a subscription flag, or a repeat request with a launch
 * URL and analytics.
 */
package kz.garroro.mobile.modules.transfers.main.model

sealed class TransfersReceiptResult {

    class Canceled(
        val isInSubscriptions: Boolean
    ) : TransfersReceiptResult()

    data class RepeatTransfer(
        val launchUrl: String,
        val analyticsData: Map<String, String>
    ) : TransfersReceiptResult()

}
