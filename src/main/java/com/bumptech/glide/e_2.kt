package com.bumptech.glide

import app.analytics2.ChatScreenBinding
import app.async.mapResult
import app.deferred2.AsyncOperation
import app.history.response.HistoryGroupDetailResponse
import app.history2.HistoryItem
import app.json.JSObject
import app.media2.ProfileAdapter
import app.model16.BankAccount
import app.model4.ResponseMapper
import billing.ParsedData
import app.sheets2.AppUtils
import app.state.SmpFragmentData
import app.transfer.model3.LaunchTransferData
import operations.PaymentOperations
import java.util.Date

/**
 * App helpers that R8 merged under this name (not Glide; inventory B). [A] is the QR component:
 * the ChatScreenBinding variant 5 that QrDependencyInitializer builds and keeps as the static
 * reference AppUtils.appComponent. QrFlow reads its slots by the variant 5 constructor's types
 * (second AwsAnalytics, third AnalyticsTracker, sixth AppConfigManager, eighth NavigationManager,
 * ninth the app router, tenth AppDomainEnvironment, rootView LocalAppConfig).
 */
object e_2 {

    /** The QR component; it exists once QrDependencyInitializer.initialize has run. */
    @JvmStatic
    fun A(): ChatScreenBinding = AppUtils.appComponent!!

    /**
     * One page of a history group's payments (PagedLoader): the fields of the older
     * PAY_HISTORY_GROUP_DETAILS request (id, page, count, from, to), sent through the payments
     * component's REST client as the newer subscriptions and history requests are. The reply's
     * "data" holds "paymentsHistory", the items as HistoryItem.getState writes them.
     */
    @JvmStatic
    fun r(groupId: String, page: Int, pageSize: Int, from: Date?, to: Date?): AsyncOperation<HistoryGroupDetailResponse> {
        val params = JSObject(null as String?).apply {
            putString("id", groupId)
            putInt(page, "page")
            putInt(pageSize, "count")
            putDate("from", from, PaymentOperations.DATE_FORMAT)
            putDate("to", to, PaymentOperations.DATE_FORMAT)
        }
        return PaymentOperations.send("Get History Group Details URL", params).mapResult { response ->
            HistoryGroupDetailResponse(
                response.body.getJSObjectOpt("data")?.getSafeObjectArrayOpt("paymentsHistory", HistoryItem.READER)
                    ?: emptyList()
            )
        }
    }

    /**
     * Asks the payments server to parse scanned barcode data (the parking scan's submit step,
     * ScanSubmitCoroutine, and the card scan's, PaymentProcessCoroutine): the fields of the older
     * PAYMENT_PARSE_BARCODE request (PaymentBarcodeParseAction: templateId, parameterId, rawData),
     * sent through PaymentOperations; the reply is read by ResponseMapper 15, whose "data" holds
     * "parsedData".
     */
    @JvmStatic
    fun s(templateId: String, parameterId: String, rawData: String): AsyncOperation<ParsedData> {
        val params = JSObject(null as String?).apply {
            putString("templateId", templateId)
            putString("parameterId", parameterId)
            putString("rawData", rawData)
        }
        val parser = ResponseMapper(15)
        return PaymentOperations.send("Payment Parse Barcode URL", params).mapResult { response ->
            parser(response) as ParsedData
        }
    }

    /**
     * The SMP screen's data from the transfer's launch data: its target account, as ProfileAdapter
     * maps an account to its target by view type (with the account's own requisite input method),
     * is the screen's recipient.
     */
    @JvmStatic
    fun Q(data: LaunchTransferData): SmpFragmentData = SmpFragmentData(
        data.targetAccount?.let { BankAccount(it, true) }
            ?.let { ProfileAdapter.createAccountAction(it, it.requisiteInputMethod, data.category) }
    )
}
