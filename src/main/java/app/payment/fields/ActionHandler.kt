/*
 * Routes one callback result to one of six behaviours chosen by `kind`: bill debt toggling (0),
 * masked-field value events (1), encrypting and storing the PIN with a cipher (2), starting a QR
 * payment flow (3), and launching an image or chunk coroutine (4 and any other value). Each branch
 * casts the four captured slots and `result` to its own types, so the objects supplied must match
 * the kind, or invoking throws ClassCastException. The two secondary constructors fix kind 1 and 2
 * and route their arguments into the slots those branches read.
 */
package app.payment.fields

import android.content.Context
import android.util.Base64
import app.credentials.CredentialsManager
import app.form.AttributeCalculator
import app.form.FormField
import app.fetch.ImageToBitmapJob
import app.fetch.UpdateCoroutine
import app.formfields.BillPaymentView
import app.formfields.MaskedInputView
import app.keys2.ParcelHelpers
import app.list.ValuePair
import app.payment.model.Element2
import app.payment.model.ElementType
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.security3.AuthErrorKind
import app.security3.PinCodeKeyStore as BiometricHelper
import app.webconfig.AnalyticsHelper
import app.dispatch3.ActorContextElement
import app.chunk.ChunkData
import app.fragment3.DsInputHolder
import androidx.camera.core.ImageProxy as ImageProxy2
import analytics9.TargetAnalyticData
import app.dispatch5.LambdaDispatcher
import transfer.bill.models.Link
import qrpayment.QrPaymentLinkTarget
import kz.garroro.qr_payment.flow.QrPaymentFlow
import payments.ui.PaymentPageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import kotlin.text.Charsets

/**
 * Parameter order is captured1, captured2, captured4, captured3, so the third positional argument
 * lands in captured4 and the fourth in captured3.
 */
class ActionHandler(
    val captured1: Any?,
    val captured2: Any?,
    val captured4: Any?,
    val captured3: Any?,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Kind 1: param goes to captured1, element to captured2, view to captured4 and fragment to
     * captured3, matching the casts in branch 1.
     */
    constructor(
        param: FormField,
        element: Element2,
        fragment: PaymentPageFragment,
        view: MaskedInputView
    ) : this(param, element, view, fragment, 1)

    /**
     * Kind 2: credentials go to captured1, onSuccess to captured2, context to captured4 and
     * onError to captured3.
     */
    constructor(
        credentials: CredentialsManager,
        onSuccess: () -> Unit,
        context: Context,
        onError: (AuthErrorKind) -> Unit
    ) : this(credentials, onSuccess, context, onError, 2)

    /**
     * The type of `result` depends on kind: a ValuePair for 0 and 1, a Cipher for 2, a
     * QrPaymentFlow for 3, and an Exception for every other kind.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            // The pair's second value is the new checked state; debt always takes it, penalty only
            // for BILL_TAXED elements, and the total and summary are read only after both toggles
            // are applied.
            0 -> {
                val changed = result as ValuePair<*, *>
                val factory = captured1 as AttributeCalculator
                factory.debt.setChecked(changed.second as Boolean)
                if (ElementType.BILL_TAXED == (captured2 as Element2).view) {
                    factory.penalty?.setChecked(changed.second as Boolean)
                }
                val payable = factory.attributePack.totalAmount
                val billView = captured4 as BillPaymentView
                billView.setTotalAmount(payable)
                val resources = (captured3 as PaymentPageFragment).resources
                billView.setPaymentDescription(factory.buildSummaryText(resources))
            }
            // Stores the new value with flag true, then fires the element's event: a CHANGE event
            // on every value, a COMPLETE event as described below; with no event nothing fires.
            1 -> {
                val changed = result as ValuePair<*, *>
                val param = captured1 as FormField
                param.setValue(changed.second, true)
                val element = captured2 as Element2
                val eventAction = element.event
                if (eventAction?.type == ActionType2.CHANGE) {
                    val fragment = captured3 as PaymentPageFragment
                    fragment.handleEvent(eventAction!!, false)
                }
                if (eventAction?.type == ActionType2.COMPLETE) {
                    val maskedView = captured4 as MaskedInputView
                    // COMPLETE fires when the mask is filled, or else when some part of the input
                    // matches the regex, using find rather than a full match. With no regex an
                    // unfilled input never fires it.
                    if (!maskedView.textField.complete) {
                        val regex = param.model.constraints?.regexp
                        // Example: regexp "\d{3}" and input "ab1234" gives a find match on "123",
                        // so COMPLETE fires even though the whole input does not match.
                        val matchResult = if (regex != null) regex.toRegex().find(changed.second as CharSequence) else null
                        if (matchResult != null) {
                            val fragment = captured3 as PaymentPageFragment
                            fragment.handleEvent(eventAction!!, false)
                        }
                    } else {
                        val fragment = captured3 as PaymentPageFragment
                        fragment.handleEvent(eventAction!!, false)
                    }
                }
            }
            // When the stored PIN is null, nothing is written and neither onSuccess nor onError is
            // called.
            2 -> {
                val onSuccess = captured2 as () -> Unit
                val onError = captured3 as (AuthErrorKind) -> Unit
                val manager = result as Cipher
                val credentials = captured1 as CredentialsManager
                val pinCode = credentials.credentials.pinCode
                if (pinCode != null) {
                    try {
                        // The ciphertext uses Base64 flag 2 (NO_WRAP, no line breaks) while the IV
                        // uses flag 0 (DEFAULT), which can add line breaks.
                        val encrypted = Base64.encodeToString(manager.doFinal(pinCode.toByteArray(Charsets.UTF_8)), 2)
                        val ivString = Base64.encodeToString(manager.iv, 0)
                        // Both values are kept in memory on AnalyticsHelper and persisted under
                        // "pinCode" and "ivParam"; apply() writes asynchronously, and onSuccess
                        // runs only after both are set.
                        AnalyticsHelper.pinCode = encrypted
                        AnalyticsHelper.ivParam = ivString
                        val prefs = AnalyticsHelper.preferences
                        prefs.edit()
                            .putString("pinCode", encrypted)
                            .putString("ivParam", ivString)
                            .apply()
                        onSuccess()
                    } catch (e: IllegalBlockSizeException) {
                        val cause = e.cause
                        val causeMessage = cause?.message
                        // A cause message containing "Key user not authenticated" is treated as
                        // changed biometric data: the helper is reset with the captured context
                        // before the error is reported. Any other IllegalBlockSizeException
                        // reports SYSTEM_ERROR.
                        if (cause != null && causeMessage != null && causeMessage.contains("Key user not authenticated", false)) {
                            BiometricHelper.reset(captured4 as Context)
                            onError(AuthErrorKind.BIOMETRIC_DATA_CHANGED)
                        } else {
                            onError(AuthErrorKind.SYSTEM_ERROR)
                        }
                    } catch (e: Exception) {
                        // Any other failure is wrapped with its cause and handed to the object
                        // ParcelHelpers returns for the credentials manager, then reported to the
                        // caller as SYSTEM_ERROR.
                        val error = ParcelHelpers.wrapClassOf(credentials)
                        error.onError(Exception("Error while encoding cipher", e))
                        onError(AuthErrorKind.SYSTEM_ERROR)
                    }
                }
            }
            // Builds a Link from the captured URL and headers; init must run before start, which
            // receives the captured analytics data.
            3 -> {
                val qrFlow = result as QrPaymentFlow
                val url = captured1 as String
                val headers = captured2 as Map<String?, String?>
                val link = Link(url, headers)
                (captured4 as QrPaymentLinkTarget).javaClass
                qrFlow.init(link, "qr_payment")
                qrFlow.start(captured3 as TargetAnalyticData)
            }
            4 -> {
                // The result is only type-checked as Exception and then ignored.
                result as Exception
                // A fresh scope is created on each call and no reference to it or its job is kept,
                // so this handler never cancels the launched work.
                val scope = CoroutineScope(Dispatchers.Default)
                val image = captured1 as ImageProxy2
                val dispatcher = captured3 as LambdaDispatcher
                val input = captured2 as DsInputHolder
                val context = captured4 as ActorContextElement
                scope.launch(block = ImageToBitmapJob(image, input, context, dispatcher, null) as suspend CoroutineScope.() -> Unit)
            }
            else -> {
                result as Exception
                val scope = CoroutineScope(Dispatchers.Default)
                val callback = captured3 as (Any?) -> Unit
                val input = captured1 as DsInputHolder
                val chunk = captured2 as ChunkData
                val context = captured4 as ActorContextElement
                scope.launch(block = UpdateCoroutine(input, chunk, context, callback, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
