/*
 * Builds named analytics events from the inputs of different app flows: card and QR camera-access
 * prompts, transfer and payment validation errors, auth screens, sign-up steps and account
 * selection. Each secondary constructor fixes `name` and fills `parameters` in one pass, so which
 * constructor runs decides both the event name and its keys. Some constructors take a caller's
 * `Params`, add pairs to it and keep that same object as `parameters`, so the caller's instance is
 * changed rather than copied. The others build a fresh `Params` from fixed keys and may then merge
 * extra maps into it, in the order the calls appear.
 */
package analytics9

import analytics11.TransferAnalyticsData
import app.analytics.events3.AnalyticsEventTag
import java.util.Locale

class AnalyticsEventImpl : NamedWithParameters {

    /**
     * Set exactly once by whichever constructor runs.
     */
    override val name: String
    /**
     * Either the caller's `Params` after pairs are added, or a new `Params` built in the
     * constructor.
     */
    override val parameters: Params

    constructor(
        alertType: cardscan.AlertType,
        alertChoice: cardscan.AlertChoice? = null,
        dontAskAgain: Boolean? = null,
        analyticsParameters: Params
    ) {
        name = "cardScan"
        val action = Pair("action", alertType.value)
        val type = Pair("type", "camera-access-request")
        val response = Pair("response", alertChoice?.value)
        // Unlike the QR constructors, this calls `toString()` on the nullable Boolean, so a null
        // `dontAskAgain` becomes the text "null" rather than a null value.
        val dontAskAgainPair = Pair("dont_ask_again", dontAskAgain.toString())

        analyticsParameters.putPairs(action, type, response, dontAskAgainPair)
        parameters = analyticsParameters
    }

    constructor(
        action: qrscan.ScanAction,
        requestType: qrscan.ScanRequestType? = qrscan.ScanRequestType.CAMERA_ACCESS_REQUEST,
        response: qrscan.ScanResponse? = null,
        dontAskAgain: Boolean? = null,
        analyticsParameters: Params
    ) {
        name = "qrcodeScan"
        val actionPair = Pair("action", action.value)
        // Any non-null `requestType` maps to the same "camera-access-request" text, whatever its
        // value; only null gives a null value.
        val typePair = Pair("type", requestType?.let { "camera-access-request" })
        val responsePair = Pair("response", response?.value)
        val dontAskAgainPair = Pair("dont_ask_again", dontAskAgain?.toString())

        analyticsParameters.putPairs(actionPair, typePair, responsePair, dontAskAgainPair)
        parameters = analyticsParameters
    }

    constructor(
        action: qrscan.QrScanAction,
        requestType: qrscan.QrScanRequestType? = qrscan.QrScanRequestType.CAMERA_ACCESS_REQUEST,
        response: qrscan.QrScanResponse? = null,
        dontAskAgain: Boolean? = null,
        analyticsParameters: Params
    ) {
        name = "qrcodeScan"
        val actionPair = Pair("action", action.value)
        // Same mapping as the other QR constructor: any non-null request type gives
        // "camera-access-request", and null gives null.
        val typePair = Pair("type", requestType?.let { "camera-access-request" })
        val responsePair = Pair("response", response?.value)
        val dontAskAgainPair = Pair("dont_ask_again", dontAskAgain?.toString())

        analyticsParameters.putPairs(actionPair, typePair, responsePair, dontAskAgainPair)
        parameters = analyticsParameters
    }

    /**
     * An error event; a null parameter set becomes an empty `Params`, so `parameters` is never
     * null here.
     */
    constructor(analyticsParameters: Params?) {
        name = "Error"
        parameters = analyticsParameters ?: Params()
    }

    constructor(eventName: String, product: String, transferType: String? = null, innerSource: String? = null, transferCategory: String? = null, scanType: String? = null, startedFrom: String? = null, isNfcAvailable: String? = null, analyticsParameters: Params) {
        name = eventName
        // `product` is always added; `scan_type` and `is_nfc_available` are added only when
        // non-null.
        analyticsParameters.putPairs(Pair("product", product))
        scanType?.let { analyticsParameters.putPairs(Pair("scan_type", scanType)) }
        isNfcAvailable?.let { analyticsParameters.putPairs(Pair("is_nfc_available", isNfcAvailable)) }
        // Transfer details are only reported for the transfers checkout product
        if (product == "transfers_checkout") {
            // With product "cards" and transferType "p2p", no transfer_type pair is added, because
            // the check above compares against "transfers_checkout" only.
            transferType?.let { analyticsParameters.putPairs(Pair("transfer_type", transferType)) }
            startedFrom?.let { analyticsParameters.putPairs(Pair("started_from", startedFrom)) }
            innerSource?.let { analyticsParameters.putPairs(Pair("inner_source", innerSource)) }
            transferCategory?.let { analyticsParameters.putPairs(Pair("transfer_category", transferCategory)) }
        }
        parameters = analyticsParameters
    }

    constructor(
        checkoutStep: String?,
        errorText: String?,
        fields: List<*>?,
        analyticsData: Map<String, Any?>
    ) {
        // A null or empty list gives a null value; otherwise the list's `toString` form, for
        // example "[card, cvv]", is sent.
        val fieldsJson = if (fields.isNullOrEmpty()) null else fields.toString()
        name = "payments_validation_error_occured"
        parameters = Params(
            "checkout_step" to checkoutStep,
            "error_text" to errorText,
            "field" to fieldsJson,
        )
        // Caller data is merged after the three fixed keys.
        parameters.putAllValues(analyticsData)
    }

    constructor(transferAnalyticsData: TransferAnalyticsData?, checkoutStep: String, field: String? = null, errorCode: String? = null, errorText: String?, analyticsData: Map<String, Any?> = mapOf()) {
        name = "transfers_validation_error_occurred"
        // Every lookup goes through safe calls, so a null `transferAnalyticsData` still builds the
        // event with those values null; `type` is always given a null value.
        parameters = Params(
            "transfer_category" to transferAnalyticsData?.transferCategory,
            "checkout_step" to checkoutStep,
            "field" to field,
            "error_text" to errorText,
            "card_details_prefilled" to transferAnalyticsData?.cardDetailsPrefilled?.toString(),
            "type" to null,
            "error_code" to errorCode,
            "started_from" to transferAnalyticsData?.targetAnalyticData?.startedFrom,
            "source" to transferAnalyticsData?.targetAnalyticData?.source?.value
        )
        // Merge order: the caller's map, then the transfer's launch data, then the target's own
        // params; null maps are passed through to `putAllValues` as they are.
        parameters.putAllValues(analyticsData)
        parameters.putAllValues(transferAnalyticsData?.launchAnalyticsData)
        parameters.putAllValues(transferAnalyticsData?.targetAnalyticData?.params)
    }

    constructor(
        eventName: auth.AnalyticsEvent,
        authMethod: AuthMethod?,
        isBiometricsAvailable: String?
    ) {
        name = eventName.value
        parameters = Params(
            "auth_method" to authMethod?.value,
            "is_biometrics_available" to isBiometricsAvailable
        )
    }

    constructor(
        eventName: auth.AnalyticsEvent,
        option: Int,
        button: auth.ButtonType?
    ) {
        // Lower-casing with `Locale.ROOT` makes a button named CONFIRM send "confirm" whatever the
        // device locale.
        name = eventName.value
        parameters = Params(
            "option" to option.toString(),
            "button" to button?.name?.lowercase(Locale.ROOT)
        )
    }

    constructor(
        eventName: tracking.AnalyticsEventSource
    ) {
        name = eventName.value
        parameters = Params(
        )
    }

    constructor(
        eventName: options.AnalyticsEventKey,
        option: Int?
    ) {
        // A null option gives a null value, and 3 gives "3".
        name = eventName.value
        parameters = Params(
            "option" to option?.toString()
        )
    }

    constructor(eventName: AnalyticsEventTag) {
        name = eventName.value
        parameters = Params()
    }

    /** The sign-up funnel's step, as the older layer's EntranceRegisterFunnelStepEvent sends it. */
    constructor(step: kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep) {
        name = "sign_up_funnel"
        parameters = Params("step" to step.alias)
    }

    constructor(step: String, analyticData: Map<String, Any?>) {
        // The step text itself becomes the event name, and every entry of `analyticData` becomes a
        // parameter.
        name = step
        parameters = Params().apply { putAllValues(analyticData) }
    }

    constructor(
        transferCategory: String?,
        method: String?,
        transferType: String?,
        cardDetailsPrefilled: Boolean?,
        analyticsData: Map<String, Any?>,
        extraParameters: Map<String, Any?>?
    ) {
        name = "transfers_checkout_select_account"
        // Only the card-details flag is turned into text; `type` is given a null value, as in the
        // transfer validation event.
        parameters = Params(
                "transfer_category" to transferCategory,
                "method" to method,
                "transfer_type" to transferType,
                "card_details_prefilled" to cardDetailsPrefilled?.toString(),
                "type" to null,
        )
        // Base analytics data is merged first, then the optional extra parameters.
        parameters.putAllValues(analyticsData)
        parameters.putAllValues(extraParameters)
    }
}
