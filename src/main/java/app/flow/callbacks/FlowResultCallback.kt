/*
 * Serves as one function object with two unrelated behaviours chosen by kind, and each behaviour
 * reuses the untyped fields differently. Kind 0 receives the result of the deep-link payment
 * launch started by DeepLinkMiniApp; there flow is that route, host the activity, state the
 * caller's callback and data the analytics, and it opens the next mini-app route or reports the
 * failure. Any other kind receives a Context and builds a DsInputCard2 card input, with the fields
 * holding the text-change state, formatter, displayed value and icon action. Every field is cast
 * on use, so a mismatch between kind and field types fails with ClassCastException.
 */
package app.flow.callbacks

import actions.model.Result as AsyncResult
import android.os.Parcelable
import actions.model.Failure
import actions.model.Success
import analytics9.TargetAnalyticData
import android.content.Context
import androidx.compose.runtime.State as AnimatedState
import app.alipay.SwitchFunction
import app.barcode.DualPayDetails
import app.barcode.PayDetailsItem
import app.barcode.PayLaunchResult
import app.barcode.ServiceSection
import app.barcode.SinglePayDetails
import app.flow.async.BaseActivity
import app.form2.ProcessData
import app.functions2.TriFunction
import app.model4.EnablableItem
import app.ui.actions2.ActionClickListener
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import app.task3.PostRunnable

class FlowResultCallback(
    private val kind: Int,
    private val flow: Any?,
    private val host: Any?,
    private val flag: Boolean,
    private val state: Any?,
    private val data: Any?,
    private val subheadText: String?,
    private val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Both branches return a value: Unit after routing for kind 0, and the built view otherwise.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val result = p1 as AsyncResult<*>
            val activity = host as BaseActivity
            val payAccountTarget = flow as DeepLinkMiniApp
            val callback = state as EnablableItem?
            val analyticData = data as TargetAnalyticData
            when (result) {
                is Success<*> -> {
                    when (val action = result.data as PayLaunchResult) {
                        is PayDetailsItem -> {
                            when (val payDetails = action.payDetails) {
                                is SinglePayDetails -> {
                                    val paymentData = payDetails.paymentData
                                    // A single payment with processInfo opens the process route.
                                    // Without it the main payment flow opens, marked as a repeat
                                    // payment when the deep-link route is standalone.
                                    if (paymentData.paymentArguments.processInfo != null) {
                                        PaymentProcessMiniApp(
                                            processData = ProcessData(paymentData),
                                            miniAppName = activity.getString(R.string.title_payment_process),
                                            targetName = activity.getString(R.string.page_name_payment_main_v2),
                                        ).open(activity, flag, callback, analyticData, null)
                                    } else {
                                        MiniAppPaymentFlow(
                                            processData = ProcessData(paymentData),
                                            miniAppName = activity.getString(R.string.title_payment_process),
                                            targetName = activity.getString(R.string.page_name_payment_main_v2),
                                            isRepay = payAccountTarget.isStandalone,
                                        ).open(activity, flag, callback, analyticData, null)
                                    }
                                }

                                is DualPayDetails -> {
                                    // Two payments open one route that carries both process data
                                    // sets under the details label.
                                    TwoProcessRoute(
                                        flowTitle = payDetails.label,
                                        firstProcessData = ProcessData(payDetails.firstPaymentData),
                                        secondProcessData = ProcessData(payDetails.secondProcessData),
                                        miniAppName = activity.getString(R.string.title_payment_process),
                                        targetName = activity.getString(R.string.page_name_payment_main_v2),
                                    ).open(activity, flag, callback, analyticData, null)
                                }
                            }
                        }

                        is ServiceSection -> {
                            // The subheadText and extra passed in by DeepLinkMiniApp are its
                            // payment-process title and page name, reused here as the list route's
                            // names. services must be an ArrayList, or the cast throws.
                            ItemListRoute(
                                headerTitle = action.headerTitle,
                                items = action.services as ArrayList<Parcelable>,
                                miniAppName = subheadText as String,
                                targetName = extra as String,
                                useGridLayout = payAccountTarget.trackAnalytics,
                            ).open(activity, flag, callback, analyticData, null)
                        }
                    }
                }

                is Failure<*> -> {
                    // No exception is passed, so handleFailure skips logging and only routes the
                    // error.
                    payAccountTarget.handleFailure(activity, result.error, null)
                }
            }
            Unit
        }

        else -> {
            val context = p1 as Context
            val view = DsInputCard2(context, null)
            view.setSubheadText(subheadText)
            val callback = host as BooleanRef
            val lambda = state as ObjectRef<*>
            val customFormatter = data as TriFunction
            val lambda2 = SwitchFunction(callback, lambda, customFormatter, view, 8)
            view.maskedEditText.setTextChangeCallback(lambda2 as (String?) -> Unit)
            // The card number is set only when the observed value differs from the field's current
            // text.
            if ((flow as AnimatedState<*>).value != view.getTextValue()) {
                view.setCardNumber(flow.value as CharSequence?)
            }
            // Here flag only controls the voice-input end icon, whose click runs the extra
            // callback.
            if (flag) {
                view.setEndIcon(R.drawable.ds_ic_mic_outline)
                view.setEndIconClickListener(ActionClickListener(12, extra as Function0<Unit>))
                view.setEndIconContentDescription(context.getString(kz.garroro.core.ui.design_system.core_components.R.string.voiceInput))
            }
            val maskedEditText = view.maskedEditText
            // The runnable is posted rather than run now, so it executes from the view's message
            // queue after this method has returned the view.
            maskedEditText.post(PostRunnable(maskedEditText, 5))
            view
        }
    }
}
