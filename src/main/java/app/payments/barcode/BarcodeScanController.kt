/*
 * Turns the outcome of a barcode scan into a value in a payment form field, for one of two request
 * kinds fixed at construction: a parking request (type 0) or a card request (type 1). onResult
 * receives the scan outcome. A success either goes to a submit coroutine when the request asks for
 * it, or is matched locally by handleScannedCode or handleScannedCardCode. Those methods fill the
 * field on the host fragment and fire the element's event. Failures and cancellations add the
 * request's field id to the shared analytics params before logging, and failures also show an
 * error dialog built from the request. startScan logs a click before the base scan starts, while
 * saveState and restoreState carry the request, the analytics params and the element across
 * recreation under shared bundle keys.
 */
package app.payments.barcode

import payments.ui.PaymentPageFragment
import app.chat.thread.FlowActionDispatcher
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.dispatch6.SwitchCallable
import app.barcode.scan.Cancelled
import app.barcode.scan.Failed
import app.barcode.scan.Succeed
import app.barcode.scan.BarcodeScanParcel
import app.payment.fields.FieldViewFactory2
import app.payment.fields.ScanRequest
import app.payment.fields.PaymentProcessCoroutine
import app.payment.model.Element2
import app.payment.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import payments.ui.PaymentPageFragment as PaymentFormFragment
import app.kid.AlertDialogBuilder
import analytics9.AnalyticsEventImpl
import analytics9.Params
import app.qrscan.AbstractBarcodeScanRequest
import qrscan.QrScanAction
import qrscan.ScanAction
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.text.Regex

/**
 * The base constructor receives the request's scanType, info text and analytics params, which come
 * back below as barcodeType and analyticsParameters.
 */
class BarcodeScanController : AbstractBarcodeScanRequest {
    // 0: scanData is a ParkingScanRequest, otherwise a ScanRequest
    @JvmField
    val type: Int

    /**
     * The form element whose event is fired after a field is filled. When it is null, or has no
     * event, the field is still filled but no event is dispatched.
     */
    @JvmField
    var element: Element2?

    @JvmField
    var scanData: Parcelable?

    constructor(actor: ActorContextElement?, scanData: ParkingScanRequest?, element: Element2?, flag: Boolean) : super(
        actor = actor,
        barcodeType = scanData?.scanType,
        scanInfoText = scanData?.scanInfoText,
        analyticsParameters = scanData?.analyticsParameters ?: Params(),
        isRedesign = flag
    ) {
        // type is a val and is never written to the bundle, so after recreation only the
        // constructor that was used decides how scanData is read.
        type = 0
        this.element = element
        this.scanData = scanData
    }

    /**
     * With a null scanData, the base gets a null barcodeType and info text and a fresh, empty
     * Params, so analytics calls below still have params to write into.
     */
    constructor(actor: ActorContextElement?, scanData: ScanRequest?, element: Element2?, flag: Boolean) : super(
        actor = actor,
        barcodeType = scanData?.scanType,
        scanInfoText = scanData?.scanInfoText,
        analyticsParameters = scanData?.analyticsParameters ?: Params(),
        isRedesign = flag
    ) {
        type = 1
        this.element = element
        this.scanData = scanData
    }

    /**
     * The result is cast to BarcodeScanParcel without a check, so any other type throws
     * ClassCastException. Succeed, Failed and Cancelled are the only cases handled; anything
     * else falls through silently.
     */
    override fun onResult(result: Any?) {
        val scanResult = result as BarcodeScanParcel
        // On success, a flag on the request chooses between handing the raw code to a coroutine
        // and matching it locally here.
        if (scanResult is Succeed) {
            when (type) {
                0 -> {
                    val data = scanData as ParkingScanRequest?
                    if (data != null && data.dismissible) {
                        val accountId = data.subtitle.toString()
                        val accountType = (scanData as ParkingScanRequest?)?.footer.toString()
                        val barcode = scanResult.barcode
                        val fragment = (actor as ActivityTaskScheduler?)?.fragment
                        val host = if (fragment is PaymentPageFragment) fragment else null
                        // Without a PaymentPageFragment host, the success is dropped: nothing is
                        // launched, filled or logged.
                        if (host == null) return
                        // If findTaskHost returns null, the coroutine is never launched and the
                        // result is dropped as well.
                        actor.let { actor ->
                            (actor as ActivityTaskScheduler?)?.findTaskHost()?.let { hostActivity ->
                                val callback = ScanSubmitCoroutine(
                                    accountId,
                                    accountType,
                                    barcode,
                                    this,
                                    host,
                                    null
                                )
                                hostActivity.launch(callback)
                            }
                        }
                    } else {
                        // Surrounding whitespace is trimmed before matching, e.g. " 1234\n"
                        // becomes "1234".
                        handleScannedCode((scanResult as Succeed).barcode.trim().toString())
                    }
                }

                else -> {
                    val cardData = scanData as ScanRequest?
                    if (cardData != null && cardData.showHint) {
                        val hint = cardData.hint.toString()
                        val description = (scanData as ScanRequest?)?.label.toString()
                        val barcode = scanResult.barcode
                        val fragment = (actor as ActivityTaskScheduler?)?.fragment
                        // PaymentFormFragment is an import alias of PaymentPageFragment, so the
                        // card host check tests the same class as the parking one.
                        val context = if (fragment is PaymentFormFragment) fragment else null
                        if (context == null) return
                        actor.let { actor ->
                            (actor as ActivityTaskScheduler?)?.findTaskHost()?.let { hostActivity ->
                                val callback = PaymentProcessCoroutine(
                                    hint,
                                    description,
                                    barcode,
                                    this,
                                    context,
                                    null
                                )
                                hostActivity.launch(callback)
                            }
                        }
                    } else {
                        handleScannedCardCode((scanResult as Succeed).barcode.trim().toString())
                    }
                }
            }
            return
        }
        if (scanResult is Failed) {
            // The field id comes from paramPath for parking requests and from payload for card
            // requests. A request without one puts a null id under "fields". When the params are
            // null, nothing is added but the logger below is still called.
            val params = analyticsParameters
            if (params != null) {
                val param = if (type == 0) {
                    (scanData as ParkingScanRequest?)?.paramPath
                } else {
                    (scanData as ScanRequest?)?.payload
                }
                params.putPairs("fields" to param?.paramId)
            }

            // Parking requests log through PaymentFieldFactory and card requests through
            // FieldViewFactory2. The two error dialogs likewise read different request fields.
            if (type == 0) {
                PaymentFieldFactory.secondaryLogger?.logErrorEvent(
                    AnalyticsEventImpl(analyticsParameters),
                    (result as Failed).errorMessage
                )
                // The log comes first, so the error is recorded even when showErrorDialog shows
                // nothing for want of an actor.
                showErrorDialog()
            } else {
                FieldViewFactory2.secondaryLogger?.logErrorEvent(
                    AnalyticsEventImpl(analyticsParameters),
                    (result as Failed).errorMessage
                )
                showErrorDialogOnContext()
            }
        } else if (scanResult is Cancelled) {
            // A cancellation records the same field id and logs its message through the same
            // error-event call, but shows no dialog.
            val analyticsData = analyticsParameters
            if (analyticsData != null) {
                val param = if (type == 0) {
                    (scanData as ParkingScanRequest?)?.paramPath
                } else {
                    (scanData as ScanRequest?)?.payload
                }
                analyticsData.putPairs("fields" to param?.paramId)
            }

            if (type == 0) {
                PaymentFieldFactory.secondaryLogger?.logErrorEvent(
                    AnalyticsEventImpl(analyticsParameters),
                    (result as Cancelled).message
                )
                // This return keeps a parking cancellation from also being logged through
                // FieldViewFactory2.
                return
            }

            FieldViewFactory2.secondaryLogger?.logErrorEvent(
                AnalyticsEventImpl(analyticsParameters),
                (result as Cancelled).message
            )
        }
    }

    override fun restoreState(actor: ActorContextElement, data: Bundle) {
        super.restoreState(actor, data)
        
        // actor is set again after super, so the ActivityTaskScheduler casts in the handlers and
        // dialogs use the restored actor.
        this.actor = actor

        // Each value is replaced only when the bundle holds it, so a missing key leaves the
        // constructor's value in place.
        data.getParcelable<Params>("kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics")?.let { params ->
            analyticsParameters = params
        }

        // Both request kinds share one key, and type picks which class is read from it.
        if (type == 0) {
            data.getParcelable<ParkingScanRequest>("kz.garroro.mobile.PaymentsBarcodeScanRequest#ScanData")?.let { parcel ->
                scanData = parcel
            }

        } else {
            data.getParcelable<ScanRequest>("kz.garroro.mobile.PaymentsBarcodeScanRequest#ScanData")?.let { parcel ->
                scanData = parcel
            }
        }

        data.getParcelable<Element2>("kz.garroro.mobile.PaymentsBarcodeScanRequest#Element")?.let { parcel ->
            element = parcel
        }
    }

    /**
     * Writes the three values under the keys restoreState reads. The cast throws
     * ClassCastException if scanData does not match type; a null scanData is written as null.
     */
    override fun saveState(data: Bundle) {
        data.putParcelable(
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#ScanData",
            if (type == 0) scanData as ParkingScanRequest? else scanData as ScanRequest?
        )
        data.putParcelable(
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics",
            analyticsParameters
        )
        data.putParcelable(
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#Element",
            element
        )
    }

    override fun startScan() {
        // The category is read from the current scanData's scanType, not from the base's
        // barcodeType.
        val action = when (type) {
            0 -> (scanData as ParkingScanRequest?)?.scanType
            else -> (scanData as ScanRequest?)?.scanType
        }
        // The switch map turns scanType.ordinal into a category, and category 1 is logged as a QR
        // scan. A null scanType logs a plain scan. The card table (the first commit's
        // ScanRequestSwitchMap, which stands nowhere) is chosen as ActionSwitchMapPair's: both
        // switch over app.fetch.Action and handle cases 1 and 2 alike.
        val switchMap = if (type == 0) ActionSwitchMapPair.`$SwitchMap$app$json$JsonTransform` else ActionSwitchMapPair.`$SwitchMap$app$json$JsonTransform`
        // A scanType whose ordinal maps to 1 logs QrScanAction.CLICK. A mapping to 2, any other
        // value, or a null scanType logs ScanAction.CLICK.
        val analytics = if (action?.let { switchMap[it.ordinal] } == 1) {
            AnalyticsEventImpl(QrScanAction.CLICK, null, analyticsParameters = analyticsParameters ?: Params())
        } else {
            AnalyticsEventImpl(ScanAction.CLICK, null, analyticsParameters = analyticsParameters ?: Params())
        }

        // The click goes through the logger of the request kind, and only then does
        // super.startScan run.
        if (type == 0) {
            PaymentFieldFactory.secondaryLogger?.log(analytics)
        } else {
            FieldViewFactory2.secondaryLogger?.log(analytics)
        }
        super.startScan()
    }

    /**
     * Matches the code against the parking request's flowId pattern and writes the first match, or
     * the whole code if there is none, into the field at paramPath. With a non-null flowId, a
     * missing or blank match counts as a rejection. Example: with the pattern "\d{6}", the code
     * "AB123456" fills "123456", while "AB12" finds no match and is rejected.
     */
    fun handleScannedCode(barcode: String) {
        // A null flowId (the scan regex PaymentFieldFactory passes) becomes the pattern "null". The
        // condition below ignores the match in that case, but result may still hold a literal
        // "null" match that then gets used as the value.
        val regex = Regex((scanData as ParkingScanRequest?)?.flowId.toString())
        val result = regex.find(barcode)

        val condition = (scanData as ParkingScanRequest?)?.flowId != null &&
                (result?.value.isNullOrBlank() || result == null)
        val param = (scanData as ParkingScanRequest?)?.paramPath

        // A rejection adds the field id to the analytics params and always ends in the error
        // dialog; nothing is filled.
        if (condition) {
            analyticsParameters?.putPairs("fields" to (scanData as ParkingScanRequest?)?.paramPath?.paramId)
            // Categories 1 and 2 both log the same string resource, read from the actor's context,
            // before the dialog. Any other category, or a null scanType, shows the dialog without
            // logging.
            when ((scanData as ParkingScanRequest?)?.scanType?.let { ActionSwitchMapPair.`$SwitchMap$app$json$JsonTransform`[it.ordinal] }) {
                1 -> {
                    PaymentFieldFactory.secondaryLogger?.logErrorEvent(
                        AnalyticsEventImpl(analyticsParameters), 
                        (actor as ActivityTaskScheduler?)?.getContextOrNull()?.getString(2131952919)
                    )
                    showErrorDialog()
                }

                2 -> {
                    PaymentFieldFactory.secondaryLogger?.logErrorEvent(
                        AnalyticsEventImpl(analyticsParameters),
                        (actor as ActivityTaskScheduler?)?.getContextOrNull()?.getString(2131952919)
                    )
                    showErrorDialog()
                }

                else -> {
                    showErrorDialog()
                }
            }
            return
        }

        val fragment = (actor as ActivityTaskScheduler?)?.fragment
        val paymentPageFragment = if (fragment is PaymentPageFragment) fragment else null
        // Without a PaymentPageFragment host or a paramPath, nothing is filled and no success is
        // logged. A path with no matching flow parameter skips the fill but still logs success.
        if (paymentPageFragment != null) {
            param?.let { path ->
                val formField = paymentPageFragment.flow?.getParameter(path)
                formField?.let { field ->
                    field.clear()
                    if (result?.value != null) {
                        field.setValue(result.value, true)
                    } else {
                        field.setValue(barcode, true)
                    }

                    // A CHANGE event fires right after the fill. A COMPLETE event fires only when
                    // the field's constraint regexp finds a match; with no constraints or no
                    // regexp it never fires. Example: the constraint "\d+" finds "123456" in
                    // "123456", so the event fires.
                    element?.let { element ->
                        element.event?.let { event ->
                            if (event.type == ActionType2.CHANGE) {
                                paymentPageFragment.handleEvent(event, false)
                            }

                            if (event.type == ActionType2.COMPLETE) {
                                val regexp = field.model.constraints?.let { setting ->
                                    setting.regexp?.let {
                                        Regex(it)
                                            .find(result?.value.toString())
                                    }
                                }
                                if (regexp != null) {
                                    paymentPageFragment.handleEvent(
                                        event, false
                                    )
                                }
                            }
                        }
                    }
                }

                // Category 1 logs QrScanAction.SUCCESS and anything else logs ScanAction.SUCCESS,
                // reading the base's barcodeType rather than scanData.
                if (barcodeType?.let { ActionSwitchMapPair.`$SwitchMap$app$json$JsonTransform`[it.ordinal] } == 1) {
                    PaymentFieldFactory.secondaryLogger?.log(AnalyticsEventImpl(QrScanAction.SUCCESS, null, analyticsParameters = analyticsParameters ?: Params()))
                } else {
                    PaymentFieldFactory.secondaryLogger?.log(AnalyticsEventImpl(ScanAction.SUCCESS, null, analyticsParameters = analyticsParameters ?: Params()))
                }
            }
        }
    }

    /**
     * The parking scan's server-parsed value (ScanSubmitCoroutine's success), filled in as a
     * scanned code: the parking mirror of the card path, where PaymentProcessCoroutine hands its
     * parsed value to [handleScannedCardCode].
     */
    fun onScanParsed(data: String) = handleScannedCode(data)

    /**
     * A parking scan the server rejects as invalid (ScanSubmitCoroutine's VALIDATION failure): the
     * parking scan's error dialog, as [handleScannedCode] shows it for a code its pattern rejects.
     */
    fun onValidationError() = showErrorDialog()

    /**
     * Card counterpart of handleScannedCode. qrCode is the pattern, payload the field path,
     * FieldViewFactory2 the logger and showErrorDialogOnContext the dialog; the matching,
     * rejection, fill, event and success-logging rules are the same.
     */
    fun handleScannedCardCode(barcode: String) {
        val regex = Regex((scanData as ScanRequest?)?.qrCode.toString())
        val result = regex.find(barcode)

        val condition = (scanData as ScanRequest?)?.qrCode != null &&
                (result?.value.isNullOrBlank() || result == null)
        val param = (scanData as ScanRequest?)?.payload

        if (condition) {
            analyticsParameters?.putPairs("fields" to (scanData as ScanRequest?)?.payload?.paramId)
            when ((scanData as ScanRequest?)?.scanType?.let { ActionSwitchMapPair.`$SwitchMap$app$json$JsonTransform`[it.ordinal] }) {
                1 -> {
                    FieldViewFactory2.secondaryLogger?.logErrorEvent(
                        AnalyticsEventImpl(analyticsParameters),
                        (actor as ActivityTaskScheduler?)?.getContextOrNull()?.getString(2131952919)
                    )
                    showErrorDialogOnContext()
                }

                2 -> {
                    FieldViewFactory2.secondaryLogger?.logErrorEvent(
                        AnalyticsEventImpl(analyticsParameters),
                        (actor as ActivityTaskScheduler?)?.getContextOrNull()?.getString(2131952919)
                    )
                    showErrorDialogOnContext()
                }
                else -> {
                    showErrorDialogOnContext()
                }
            }

            return
        }

        val fragment = (actor as ActivityTaskScheduler?)?.fragment
        // As on the parking path, a missing host or payload skips everything, while a missing flow
        // parameter still logs success.
        val host = if (fragment is PaymentFormFragment) fragment else null

        if (host != null) {
            param?.let { path ->
                val formField = host.flow?.getParameter(path)
                formField?.let { field ->
                    field.clear()
                    if (result?.value != null) {
                        field.setValue(result.value, true)
                    } else {
                        field.setValue(barcode, true)
                    }

                    element?.let { element ->
                        element.event?.let { event ->
                            if (event.type == ActionType2.CHANGE) {
                                host.handleEvent(event, false)
                            }

                            if (event.type == ActionType2.COMPLETE) {
                                val regexp = field.model.constraints?.let { setting ->
                                    setting.regexp?.let {
                                        Regex(it)
                                            .find(result?.value.toString())
                                    }
                                }
                                if (regexp != null) {
                                    host.handleEvent(event, false)
                                }
                            }
                        }
                    }
                }

                if (barcodeType?.let { ActionSwitchMapPair.`$SwitchMap$app$json$JsonTransform`[it.ordinal] } == 1) {
                    FieldViewFactory2.secondaryLogger?.log(AnalyticsEventImpl(QrScanAction.SUCCESS, null, analyticsParameters = analyticsParameters ?: Params()))
                } else {
                    FieldViewFactory2.secondaryLogger?.log(AnalyticsEventImpl(ScanAction.SUCCESS, null, analyticsParameters = analyticsParameters ?: Params()))
                }
            }
        }
    }

    /**
     * Does nothing without an actor, and casts the actor to ActivityTaskScheduler without a check.
     * The title and message come from the parking request's errorTitle and hint.
     */
    fun showErrorDialog() {
        val field = actor
        if (field != null) {
            val host: Fragment? = (field as ActivityTaskScheduler).fragment
            val builder = AlertDialogBuilder(
                title = (scanData as ParkingScanRequest?)?.errorTitle,
                message = (scanData as ParkingScanRequest?)?.hint
            )

            val text: String? = host?.getString(2131952881)
            // The first button's action is a FlowActionDispatcher built from code 9, the actor and
            // this controller, so whatever it runs is handed this controller.
            builder.addButton(
                label = text,
                action = FlowActionDispatcher(
                    9,
                    field,
                    this
                )
            )
            // The second button's label depends on editMode: DISABLED picks one string resource,
            // and any other mode or a null request picks another. The button is added with a null
            // action.
            val text1 = host?.getString(
                when ((scanData as ParkingScanRequest?)?.editMode) {
                    EditMode.DISABLED -> 2131951866
                    else -> 2131952062
                }
            )
            builder.addButton(
                label = text1,
                action = null
            )
            // Button labels come from the fragment, but the dialog is shown on the actor's
            // context. Without a fragment, the labels are null.
            builder.show(field.getContextOrNull())
        }
    }

    /**
     * Card dialog. Unlike showErrorDialog it has no actor check: labels and the show context go
     * through null-safe casts, so a null actor yields null labels and a null context. The message
     * is the card request's subtitle, and the first button runs SwitchCallable with this
     * controller and code 3.
     */
    fun showErrorDialogOnContext() {
        val builder = AlertDialogBuilder(
            title = (scanData as ScanRequest?)?.errorTitle,
            message = (scanData as ScanRequest?)?.subtitle
        )
        
        builder.addButton(
            label = (actor as ActivityTaskScheduler?)?.getContextOrNull()?.getString(2131952881),
            action = SwitchCallable(this, 3)
        )
        builder.addButton(
            label = (actor as ActivityTaskScheduler?)?.getContextOrNull()?.getString(
                when ((scanData as ScanRequest?)?.editMode) {
                    EditMode.DISABLED -> 2131951866
                    else -> 2131952062
                }
            ),
            action = null
        )
        builder.show((actor as ActivityTaskScheduler?)?.getContextOrNull())
    }
}
