/*
 * Groups small factories and helpers for transfer screens. They build fragments and dialogs with
 * argument bundles, send a 3-D Secure analytics event, map channel strings to enums and fetch one
 * page of transfer history. fetchHistoryPage builds a JSON body, resolves the "History Search URL"
 * endpoint from the PaymentsSdk component and merges any extra headers. It then executes the
 * request through HttpClient2 and turns the response into a sorted history list or a failed
 * Result. createRetryConfig delegates to createBackoffConfig, so both return the same settings,
 * and the object keeps no state between calls.
 */
package app.analytics13

import actions.model.AsyncError
import androidx.fragment.app.FragmentActivity as G_2
import analytics9.Params
import app.auth6.AuthType
import app.currency3.TransferAnalyticsData
import app.dispatch3.ActorContextElement
import app.analytics9.EventDispatcher
import app.history2.HistoryItem
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.lambda2.ResultData
import app.lambda2.WebResultFragment
import app.payments.request.PaymentRequestBuilder
import app.payments.request.ResponseContext
import app.transfer.TransactionData
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.transfers.history.TransferDialogFragment
import app.image3.BundleUtils
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import entrance.NetworkHelper
import features.FeatureFlags
import kz.garroro.core_domain.models.async.AsyncException
import maps.MapUtils
import senders.Sender
import net.jalvovia.HttpResponse2
import app.net.headers.HttpClient2
import app.alert.config.NfcScanCardBackdrop
import org.json.JSONObject
import payments.PaymentsSdk
import provided.ProvidedComponent
import scanview.CardScanFragment
import sessions.SessionLimits
import settings.CachedSettings
import settings.SettingsTransform
import tasks.FailureCallback
import java.net.HttpURLConnection
import java.util.Locale

/**
 * One stateless object acts as a Firebase ComponentFactory, a FailureCallback and a
 * SettingsTransform at once.
 */
object TransferScreens : ComponentFactory<Any>, FailureCallback, SettingsTransform {
    /**
     * Ignores the container and returns a new ProvidedComponent on each call.
     */
    override fun create(container: ComponentContainer?): Any = ProvidedComponent()

    /** Glide's first-frame waiter, done nothing (its FrameWaiter interface is package-private). */
    fun a(host: G_2?) {}
    /**
     * Receives failures and discards them with no side effect.
     */
    override fun onFailure(exception: Exception?) {}
    /**
     * Both deps and params are ignored, so the result depends only on the clock time at the call.
     */
    override fun createRetryConfig(deps: NetworkHelper?, params: JSONObject?): CachedSettings = createBackoffConfig(deps)
    /**
     * Every exception thrown inside, including the AsyncException values built from the response,
     * is caught by runCatching and returned as a failed Result instead of being thrown to the
     * caller.
     */
    suspend fun fetchHistoryPage(page: Int, searchText: String?): Result<List<HistoryItem>> =
        runCatching {
            // Asks for a page of 20 items, and whether searchText is sent at all is left to
            // putNonBlankString.
            val body = JSObject(null as String?).apply {
                // putInt takes the value first and the key second, while putNonBlankString takes
                // the key first.
                putInt(page, "page")
                putInt(20, "count")
                putNonBlankString("searchText", searchText)
            }
            val endpoint = PaymentsSdk.getComponent()
                .endpointRegistry
                .endpoints()
                .findOrCreateEndpoint("History Search URL")
            // Extra headers are built only when the endpoint lists kspHeaders, and each listed
            // name is passed to buildHeaderMap.
            val extraHeaders = endpoint.kspHeaders?.let { keys ->
                (PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeaderMap(*keys.toTypedArray<String>())
            }
            val baseHeaders = endpoint.defaultHeaders
            // With extra headers present, they are merged with the endpoint defaults, or with an
            // empty map if there are none. Otherwise the defaults, possibly null, are used alone.
            val headers = if (extraHeaders != null) {
                val map = baseHeaders ?: MapUtils.empty()
                MapUtils.merge(extraHeaders, map)
            } else baseHeaders

            val httpRequest = PaymentRequestBuilder().apply {
                setUrl(endpoint.absoluteUrl)
                setBody(body)
            }.buildRequest(headers)
            // Casts the shared client to HttpClient2 and the response to HttpResponse2, and a
            // ClassCastException from either cast becomes a failed Result.
            val response = (PaymentsSdk.getComponent().httpClient as HttpClient2).executeSuspend(httpRequest) as HttpResponse2

            // Logs the status code and the whole body under the ResponseContext tag before any
            // parsing.
            ParcelHelpers.wrapClassOf(ResponseContext.TAG).onValue(
                "payments response code: ${response.statusCode} body: ${response.body}",
            )
            val responseBody = response.body
            // A data key is checked before error and status, and a data value that getJSObjectOpt
            // cannot read as an object fails with JSON_PARSE_ERROR.
            val data = if (responseBody.has("data")) {
                responseBody.getJSObjectOpt("data") ?: throw AsyncException(
                    AsyncError(code = "JSON_PARSE_ERROR"),
                )
            } else if (responseBody.has("error")) {
                // The error object is parsed into an AsyncError and thrown unchanged.
                throw AsyncException(responseBody.getObject<AsyncError>(
                    "error",
                    AsyncError.JSON_PARSER,
                ))
            } else {
                // With neither key present, the status decides. 200 yields an empty object, so the
                // result is whatever reading a missing historyList gives. 408, 401 and 500 each
                // map to their own code, and any other status maps to UNKNOWN_ERROR.
                when (response.statusCode) {
                    HttpURLConnection.HTTP_OK -> JSObject(null as String?)
                    HttpURLConnection.HTTP_CLIENT_TIMEOUT -> throw AsyncException(
                        AsyncError(code = "#TIMEOUT"),
                    )
                    HttpURLConnection.HTTP_UNAUTHORIZED -> throw AsyncException(
                        AsyncError(code = "AUTH_REQUIRED"),
                    )
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> throw AsyncException(
                        AsyncError(code = "#NETWORK_UNAVAILABLE"),
                    )
                    else -> throw AsyncException(
                        AsyncError(code = "UNKNOWN_ERROR"),
                    )
                }
            }
            // Reads items with HistoryItem.READER and orders them with HistoryItem.sorter.
            data.getSafeObjectArrayOpt("historyList", HistoryItem.READER).sortedWith(HistoryItem.sorter)
        }
    fun createCategoryDialog(appProfile: ActorContextElement?, clickProps: Params?): NfcScanCardBackdrop {
        val category = NfcScanCardBackdrop(appProfile)
        // clickProps is stored under the AncestorCategory key, even when it is null.
        category.arguments = BundleUtils.bundleOf(
            "kz.garroro.mobile.DsNfcScanCardBackdrop#AncestorCategory" to clickProps,
        )
        return category
    }

    /**
     * When analyticProperties is null every parameter is null, except cardDetailsPrefilled and
     * isRedesign. Those two become the string "null", because toString is called on the nullable
     * result.
     */
    fun openThreeDsCheckout(checkout3dModel: TransactionData?, analyticProperties: TransferAnalyticsData? = null): WebResultFragment =
        WebResultFragment().apply {
            // Arguments are set before the event is sent through the fragment's controller
            // dispatcher, which is cast to EventDispatcher.
            withArgs(ResultData(checkout3dModel, null))
            (controller.dispatcher as EventDispatcher).sendEvent(
                "transfers_checkout_3d_secure",
                Params(
                    "transfer_category" to analyticProperties?.transferCategory,
                    "input_currency" to analyticProperties?.inputCurrency,
                    "transfer_currency" to analyticProperties?.transferCurrency,
                    "transfer_type" to analyticProperties?.transferType,
                    "card_details_prefilled" to analyticProperties?.cardDetailsPrefilled.toString(),
                    "card_name" to analyticProperties?.cardName,
                    "country_name" to analyticProperties?.countryName,
                    "bank_name" to analyticProperties?.bankName,
                    "isRedesign" to analyticProperties?.isRedesign.toString(),
                ),
            )
        }
    /**
     * Always full screen, with isHandled defaulting to false.
     */
    fun newFragmentWithAnalytics(analyticsParameters: Params, isHandled: Boolean = false): CardScanFragment = CardScanFragment().apply {
        analytics = analyticsParameters
        this.isHandled = isHandled
        isFullScreen = true
    }
    /**
     * uiData is always stored as null, and the receipt and flow tag go under their own keys.
     */
    fun createReceiptDialog(receiptData: TransferHistoryDetailsReceipt, flowTag: String?): TransferDialogFragment = TransferDialogFragment().apply {
        arguments = BundleUtils.bundleOf(
            "BaseReceiptDialogFragment#uiData" to null,
            "AbstractTransfersReceiptRedesignDialog#receiptData" to receiptData,
            "kz.garroro.mobile.core.flow#flowTag" to flowTag,
        )
    }
    /**
     * Expiry is the current time plus 3600000 ms, one hour. All other arguments are fixed
     * constants, and deps is unused.
     */
    fun createBackoffConfig(deps: NetworkHelper?): CachedSettings = CachedSettings(
        System.currentTimeMillis() + 3600000,
        SessionLimits(8, 6),
        FeatureFlags(true, false, false),
        10.0,
        1.2,
        60,
    )

    /**
     * Matches code exactly and case-sensitively, and falls back to Sender.MESSENGER when no code
     * equals channel.
     */
    fun parseChannel(channel: String?): Sender = Sender.values().firstOrNull { it.code == channel } ?: Sender.MESSENGER
    /**
     * Lowercases with the device default locale before matching, so "ABC" is compared as "abc".
     * Returns null when nothing matches.
     */
    fun parseChannelByLowerCode(channel: String?): AuthType? = AuthType.values().firstOrNull { it.code == channel?.lowercase(Locale.getDefault()) }
    /**
     * Screen type 7 gets a span count of 6, and every other value, including 0, gets 3.
     */
    fun resolveSpanCount(screenType: Int): Int = if (screenType == 7) 6 else 3
}
