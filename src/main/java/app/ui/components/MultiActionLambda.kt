/*
 * Dispatches one single-argument callback to one of ten behaviours chosen by kind, reading the
 * five captured values and the argument through unchecked casts whose types must match that
 * branch. The behaviours are: tracking pasted phone input, decrypting a stored value with a
 * supplied Cipher, running a payment flow step, reacting to bill-detail toggles, launching a web
 * flow from a URL, handling an alert button, and caching a mini-app icon. A capture of the wrong
 * type for its kind throws ClassCastException when invoke runs, not when the object is built.
 */
package app.ui.components

import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.Fragment as e0_2
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.analytics.events2.AnalyticsTracker
import app.analytics.payments.PaymentsEvent
import app.analytics2.AnalyticsTracker as AnalyticsWrapper
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.base5.BaseFragment
import app.ui.binding4.TransferFormBaseBinding
import app.callbacks3.TaggedValue
import maps.MapUtils
import app.chat.model2.DeepLink2
import dialog.BaseDialog
import app.dispatch3.ActivityTaskScheduler
import app.errors.ErrorReporting
import app.list.ValuePair
import app.flow.async.BaseActivity
import app.flow.step.PaymentFlowAction
import app.form2.Success
import app.form2.UsageSummary
import app.functions2.TriFunction
import miniapp.LaunchParams2
import handlers.DravoLixFlowHandler as LaunchCoordinator
import app.model4.FlowConfiguration
import app.model4.ModalMode
import entrance.NetworkHelper
import app.payments.flow.BillDetailsFragmentRedesign
import app.form.AttributeCalculator
import app.form.AttributeObservable
import app.form.PageIndex
import app.form.PaymentFlow
import payments.ui.PaymentPageFragment
import app.fragment3.ExecuteScope
import payments.PaymentsSdk
import app.webconfig.AnalyticsHelper as PinStorage
import state.MutableStateHolder
import app.security2.AnalyticsEvent
import app.security3.AuthErrorKind
import app.settings2.Callable
import app.settings3.CredentialsStore
import transfer.international.MiniAppEntry
import kz.garroro.mobile.core.async.model.AsyncError
import app.payment.model.EditMode
import app.ui.fields.CallbackHolder
import app.ui.dialog.ViewUtils
import dialog.CertificateReplyBinding
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.getCurrentFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.web.webview.flow.DravoLixFlow3
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.crypto.Cipher

/**
 * What each captured slot holds depends entirely on kind, and any kind outside 0 to 8 falls
 * through to the icon-caching branch.
 */
class MultiActionLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit except kind 2, which returns whatever
     * PaymentProcessFlow.executeStep returns.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val taggedValue = arg as TaggedValue
            val value = taggedValue.tag
            val previousValue = captured2 as MutableStateHolder
            // More than one character added at once
            val areaCode = value.length - (previousValue.value as String).length > 1
            val pastedState = captured1 as MutableStateHolder
            pastedState.value = areaCode
            // The callback path runs only when the new text differs from the third state holder,
            // with null treated as empty, so a duplicate value leaves previousValue untouched.
            val currentText = (captured3 as MutableStateHolder).value as String?
            if ((currentText ?: "") != value) {
                (captured4 as TriFunction?)?.invoke(
                    value,
                    (captured5 as DsInputIntPhone).countryCode,
                    pastedState.value,
                )
                previousValue.value = value
            }
            Unit
        }
        1 -> {
            val encoded = captured1 as String
            val callback = captured2 as Function1<String, Unit>
            val cipher = arg as Cipher
            try {
                // The stored string is Base64 without line wraps, the cipher must already be
                // initialised by the caller, and the resulting bytes are read as UTF-8 before
                // reaching the callback.
                val bytes = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP))
                callback.invoke(String(bytes, Charsets.UTF_8))
            } catch (e: Exception) {
                ErrorReporting.reporter(captured3 as CredentialsStore).report(Exception("Error while decoding cipher", e))
                val context = captured4 as BaseActivity
                // Drop the stored PIN data after a failed decryption
                PinStorage.pinCode = null
                PinStorage.ivParam = null
                // The fingerprint offer value is reset from an integer resource and written back
                // together with both removals in a single asynchronous apply.
                PinStorage.offerFingerprint = context.resources.getInteger(2131427414)
                PinStorage.preferences.edit()
                    .remove("pinCode")
                    .remove("ivParam")
                    .putInt("offerFingerprint", PinStorage.offerFingerprint)
                    .apply()
                (captured5 as Callable).invoke(AuthErrorKind.SYSTEM_ERROR)
            }
            Unit
        }
        2 -> {
            val index = captured5 as PageIndex
            val holder = arg as ExecuteScope
            val flow = captured2 as PaymentProcessFlow
            val paymentFlow = captured3 as PaymentFlow
            val success = captured4 as Success
            val flowBlock = captured1 as Function1<Any?, Any?>
            // The argument order passed to executeStep differs from the capture order, so the
            // captures must be matched by type rather than by position.
            PaymentProcessFlow.executeStep(flowBlock, flow, paymentFlow, success, index, holder)
        }
        3 -> {
            val valuePair = arg as ValuePair<*, *>
            // The pair's second value drives both selection and visibility: true shows bill
            // details with 0 (visible) and false hides them with 8 (gone).
            val selected = valuePair.second as Boolean
            val calculator = captured1 as AttributeCalculator
            calculator.setSelected(selected)
            // The total is read only after setSelected, so the amount sent to the holder follows
            // the new selection.
            val amount = calculator.totalAmount
            val callbackHolder = captured2 as CallbackHolder
            callbackHolder.setTotalAmount(amount)
            val visValue = valuePair.second as Boolean
            callbackHolder.setBillDetailsVisible(if (visValue) 0 else 8)
            // A new tracker is built on every toggle from the SDK component's analytics wrapper
            // and AWS manager, plus the captured target data.
            val component = PaymentsSdk.getComponent()
            val sdkComponent = PaymentsSdk.getComponent()
            val analyticsTracker = AnalyticsTracker(
                component.analyticsWrapper as AnalyticsWrapper,
                sdkComponent.awsManager as AwsAnalytics,
                captured3 as TargetAnalyticData,
            )
            val flowAnalytics = captured4 as AttributeObservable
            // A missing label passes a null caption into the event rather than skipping the event.
            val caption = flowAnalytics.data.label
            analyticsTracker.onResult(
                PaymentsEvent(
                    caption?.getLocalizedText(),
                    MapUtils.toMap((captured5 as PaymentPageFragment).getAnalyticsParams().values),
                    visValue,
                ),
            )
            Unit
        }
        4 -> {
            val mini = arg as DravoLixFlow3
            // Kinds 4, 6 and 7 share this setup, parsing the captured URL into a deep link and
            // configuring the flow before start. They differ only in where the start analytics
            // come from and which finish event is subscribed.
            val url = Uri.parse(captured1 as String)
            val launchParams = DeepLink2(url)
            mini.initConfiguration(launchParams, captured2 as FlowConfiguration, captured3 as ModalMode)
            val scheduler = captured4 as LaunchCoordinator
            val ctx = scheduler.actor
            val dispatcher = (ctx as ActivityTaskScheduler?)?.fragment
            // When the actor is null, or it carries no fragment or startedFrom, a new
            // TargetAnalyticData is used instead.
            val targetAnalytics = dispatcher?.startedFrom ?: TargetAnalyticData()
            mini.start(targetAnalytics)
            // The finish subscription comes after start and is made on the captured fragment, not
            // on the actor's fragment.
            scheduler.subscribeWebServiceFinish(captured5 as BaseFragment)
            Unit
        }
        5 -> {
            val valuePair = arg as ValuePair<*, *>
            val isPaid = valuePair.second as Boolean
            val calculator = captured1 as AttributeCalculator
            val fragment = captured4 as BillDetailsFragmentRedesign
            val prevReadings = calculator.previousReadings
            val binding = captured3 as TransferFormBaseBinding
            // When paid, previous readings come from the captured summary and the field is locked.
            // Otherwise they come from the fragment's stored counter, defaulting to zero in the
            // calculator but passed possibly null to the field, and the field stays editable.
            if (isPaid) {
                val summary = captured2 as UsageSummary
                prevReadings?.setValue(summary.previousReadings)
                binding.discountInput.setFieldValue(summary.previousReadings)
                binding.discountInput.setEditMode(EditMode.DISABLED)
            } else {
                prevReadings?.setValue(fragment.previousCounterValue ?: BigDecimal.ZERO)
                binding.discountInput.setFieldValue(fragment.previousCounterValue)
                binding.discountInput.setEditMode(EditMode.EDITABLE)
            }
            binding.feeInput.setFieldValue(calculator.readingsDifference)
            val detailAmount = calculator.amount.data.value
            binding.amountInput.setFieldValue(detailAmount)
            // The flag records which choice was applied. Analytics fire only when the fragment has
            // a flow with a logger, using the captured event name.
            fragment.lastPaidApplied = isPaid
            val flow = fragment.flow
            if (flow != null) {
                val flowLogger = flow.logger
                if (flowLogger != null) {
                    val analytics = fragment.analytics
                    val name = captured5 as String
                    flowLogger.onResult(AnalyticsEvent(name, analytics, isPaid))
                }
            }
            Unit
        }
        6 -> {
            val mini = arg as DravoLixFlow3
            val url = Uri.parse(captured1 as String)
            val launchParams = DeepLink2(url)
            mini.initConfiguration(launchParams, captured2 as FlowConfiguration, captured3 as ModalMode)
            val fragment = captured4 as BaseFragment
            // The fragment's own startedFrom is passed to start as is, with no fallback value.
            mini.start(fragment.startedFrom)
            (captured5 as LaunchCoordinator).subscribeDocSignFinish(fragment)
            Unit
        }
        7 -> {
            val mini = arg as DravoLixFlow3
            val url = Uri.parse(captured1 as String)
            val launchParams = DeepLink2(url)
            mini.initConfiguration(launchParams, captured2 as FlowConfiguration, captured3 as ModalMode)
            val dialog = captured4 as BaseDialog
            val parentActivity = dialog.baseActivity
            // A null activity gives a null module title, which is still handed to resolveTabInfo.
            val analyticsHelper = (parentActivity as SingleActivity?)?.getModuleTitle()
            val tabInfo = NetworkHelper.resolveTabInfo(analyticsHelper)
            mini.start(tabInfo)
            (captured5 as LaunchCoordinator).subscribeDocSignFinish(dialog)
            Unit
        }
        8 -> {
            val action = arg as ParcelableBase
            val fm = captured1 as e0_2
            // Only a ButtonAction whose button carries an action logs an event and posts a
            // follow-up task, and every other case just closes the fragment.
            if (action is ButtonAction) {
                val alias = action.button.action
                if (alias != null) {
                    val dispatcher = captured2 as TargetAnalyticData
                    val startedFrom = dispatcher.startedFrom
                    // The screen name falls back to "transfers_home" when the target data has no
                    // startedFrom.
                    val screen = if (startedFrom == null) "transfers_home" else startedFrom
                    val asyncError = captured3 as AsyncError
                    val event = PaymentsEvent(
                        16,
                        screen,
                        asyncError.title,
                        alias.url,
                        asyncError.parameters,
                    )
                    val parentActivity = captured4 as SingleActivity
                    // Logging is skipped when there is no current flow or it has no logger, but
                    // the follow-up task is still posted to the activity's scheduler.
                    val flow = parentActivity.getCurrentFlow()
                    if (flow != null) {
                        val flowLogger = flow.logger
                        if (flowLogger != null) {
                            flowLogger.onResult(event)
                        }
                    }
                    ((parentActivity.actor as ActivityTaskScheduler)).postTask(
                        PaymentFlowAction(
                            action,
                            captured5 as MiniAppEntry,
                            parentActivity,
                            dispatcher,
                            fm,
                        ),
                    )
                } else {
                    ViewUtils.close(fm)
                }
            } else {
                ViewUtils.close(fm)
            }
            Unit
        }
        else -> {
            val icon = arg as Drawable
            val actionParams = captured2 as LaunchParams2
            val icons = captured1 as LinkedHashMap<String, Drawable>
            // The icon is stored under the mini-app name and replaces any earlier entry for that
            // name, which keeps its original position in the insertion-ordered map.
            icons[actionParams.miniAppName] = icon
            val popularActions = captured4 as ArrayList<*>
            // The whole action list is refreshed each time an icon arrives, with every icon
            // gathered so far.
            val baseScope = captured5 as List<*>
            (captured3 as CertificateReplyBinding).updateActions(popularActions, icons, baseScope)
            Unit
        }
    }
}
