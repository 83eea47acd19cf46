/*
 * Routes one-argument callbacks from many screens through a single function object: the
 * constructor fixes a receiver and an integer kind, and each invoke casts both the receiver and p1
 * to the types that kind expects before acting on them. Most kinds perform a side effect and
 * return Unit, while kinds 5, 9, 12, 16, 21, 22 and 26 return a value the caller uses. Face-check
 * and SMS outcomes are turned into OperationResult objects and sent through the host fragment's
 * result dispatcher, tagged "faceCheck" or "otp". Any kind without its own branch falls to the
 * phone-input focus handler at the end.
 */
package permissions

import actions.ContextUtils
import app.alert.ParcelableBase as AlertButtonHolder
import app.alert.AlertButtonType
import app.alert.ButtonAction
import alerthandler.AlertResultObserver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import appstate.AppState
import app.formfields.BillPaymentView
import app.formfields.FieldValueTextView
import billfields.SumInputBinding
import app.form.BillingController
import app.form.FormField as ChatMuteContinuation
import app.fragment.analytics.FragmentAnalyticsBinder
import binders.PermissionsBinder
import app.image3.BundleUtils
import model.mode.ButtonSize
import model.mode.ButtonStyle
import app.parcel10.CheckResultWrapper
import app.backdrop3.ActionListener
import app.parcel9.PatternParcelable
import countrypicker.PickerResult
import countrypicker.PickerResultError
import countrypicker.PickerResultSuccess
import datepicker.DatePickerDialogFragment
import app.kid.AlertDialogBuilder
import app.list.ValuePair
import app.list.ViewFlag
import app.fragment3.ExecuteScope
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import facestatus.FaceCheckFailure
import facestatus.FaceCheckProgress
import facestatus.FaceCheckSuccess
import fieldactions.ClickListeners
import fields.FieldBinder
import fragments.getCallerMode
import collections.immutable.ValueHolder
import inputsum.state.FilterKind as InputSumState
import intents.ChangeLocaleIntent
import app.stepper.Interaction as InteractionListener
import app.stepper.InteractionType
import app.transfers.ui3.PatternsDialogFragment as InternationalCountrySelectDialog // its keys: PatternsArgsInitializer posts InternationalCountrySelectDialog#requestKey from it
import java.math.BigDecimal
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import kz.garroro.mobile.payments.process_redesign.view.fields.BillInfoField
import app.savedstate.LinkSize
import listeners.CodeInputListener
import listeners.TextInputListener
import app.model.locale.LocaleUiModel
import app.chat5.MessengerMenuCallback
import app.launch.NavContainerFragment
import screen.closeScreen
import app.ui.dialog.ViewUtils
import analytics.report.ErrorReport
import analytics.report.OperationResult
import kz.garroro.mobile.view.FocusChangedEvent as PhoneInputEvent
import dsinput.InputState
import app.chat.dialogs.ChatPinnedMessagesFragment
import actions.model.Result as Async
import actions.model.Success
import app.target.TargetProvider as ResumedRouteCheck
import app.di4.ComponentHolder as ServiceHolder
import app.docsign.key.DocSignKeyData
import app.model8.SmsProcessIdle
import app.model8.SmsProcessPending
import app.model8.ParcelableModel as SmsProcessResult
import app.model8.SmsProcessStarted
import app.account2.PaymentMainFragment as TabPagerHolder
import tracking.trackFaceCheck
import app.video2.VideoEditFragment
import app.microphone.PermissionViewModel
import app.deferred2.TargetHolder
import transfers.ui2.VectorWidgetListener as WidgetListener

/**
 * Single-argument callback that runs one of several handlers, selected by [kind], against [target].
 */
class CallbackHandler(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Each branch assumes that kind and p1 match. A mismatched pair throws ClassCastException at
     * the first cast instead of being ignored.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val args = p1 as AlertButtonHolder
                // Only ButtonAction results act here. Any other AlertButtonHolder returns Unit
                // without touching the dialogs.
                if (args is ButtonAction) {
                    val type = args.button.type
                    val fragment = target as PermissionsFragment
                    when (type) {
                        // Chosen: the first commit's OPEN_SETTINGS stands nowhere; PermissionsFragment's
                        // settings button is TWO (PermissionsFragmentLambda kind 3, its onAlertResult).
                        AlertButtonType.TWO -> {
                            // The package: URI, built from the host activity's package name,
                            // points the settings action at this app's own details page, where the
                            // user can change its permissions.
                            val intent =
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse(
                                        "package:${fragment.activity?.packageName}"
                                    )
                                )
                            fragment.settingsLauncher.launch(intent)
                        }
                        else -> {}
                    }
                    // Runs for every ButtonAction, not only TWO, so pressing any button closes the
                    // fragment's child dialogs.
                    ViewUtils.dismissDialogs(fragment.childFragmentManager)
                }
                return Unit
            }
            1 -> {
                val args = p1 as LocaleUiModel
                (target as PermissionViewModel).handleIntent(ChangeLocaleIntent(args))
                return Unit
            }
            2 -> {
                val response = p1 as FaceCheckResult
                val processId = response.data?.processId
                // A result without a processId is dropped entirely, even a progress update,
                // because every dispatched OperationResult is keyed by that id.
                if (processId != null) {
                    val status = response.status
                    val analytics = target as FragmentAnalyticsBinder
                    // Progress is only tracked for analytics and dispatches nothing, so the caller
                    // keeps waiting for a final status. Success dispatches a success result. A
                    // failure uses its code, then its title, message or "UNKNOWN". Any other
                    // status puts its code, or "UNKNOWN", in both fields.
                    when (status) {
                        is FaceCheckProgress -> {
                            val data = response.data
                            analytics.faceCheckAnalytics.value.trackFaceCheck(
                                status,
                                data?.requestId,
                                data?.reason
                            )
                        }
                        // FaceCheckSuccess is matched as a single object, not by type. For a
                        // FaceCheckFailure with code null, title null and message "Timeout", the
                        // dispatched report is ErrorReport("UNKNOWN", "Timeout", 0).
                        FaceCheckSuccess ->
                            analytics.host.fragment.resultDispatcher().dispatch(
                                CheckResultWrapper(OperationResult(
                                    processId,
                                    "faceCheck",
                                    true,
                                    null
                                ))
                            )
                        is FaceCheckFailure ->
                            analytics.host.fragment.resultDispatcher().dispatch(
                                CheckResultWrapper(OperationResult(
                                    processId,
                                    "faceCheck",
                                    false,
                                    ErrorReport(
                                        status.code ?: "UNKNOWN",
                                        status.error.title
                                            ?: status.error.message ?: "UNKNOWN",
                                        0
                                    )
                                ))
                            )
                        else ->
                            analytics.host.fragment.resultDispatcher().dispatch(
                                CheckResultWrapper(OperationResult(
                                    processId,
                                    "faceCheck",
                                    false,
                                    ErrorReport(
                                        status.code ?: "UNKNOWN",
                                        status.code ?: "UNKNOWN",
                                        0
                                    )
                                ))
                            )
                    }
                }
                return Unit
            }
            3 -> {
                val args = p1 as SmsProcessResult
                val binder = target as PermissionsBinder
                // Each SMS state becomes an "otp" OperationResult. SmsProcessIdle is reported as
                // success. SmsProcessPending is reported as failure with its own error code and
                // message, each defaulting to "UNKNOWN". SmsProcessStarted is reported as failure
                // with code and message "CANCELLED".
                when (args) {
                    is SmsProcessPending -> binder.host.fragment.resultDispatcher().dispatch(
                        CheckResultWrapper(
                            OperationResult(
                                args.processId,
                                "otp",
                                false,
                                ErrorReport(
                                    args.errorCode ?: "UNKNOWN",
                                    args.errorMessage ?: "UNKNOWN",
                                    0
                                )
                            )
                        )
                    )
                    is SmsProcessIdle -> binder.host.fragment.resultDispatcher().dispatch(
                        CheckResultWrapper(
                            OperationResult(
                                args.processId,
                                "otp",
                                true,
                                null
                            )
                        )
                    )
                    is SmsProcessStarted -> binder.host.fragment.resultDispatcher().dispatch(
                        CheckResultWrapper(
                            OperationResult(
                                args.processId,
                                "otp",
                                false,
                                ErrorReport("CANCELLED", "CANCELLED", 0)
                            )
                        )
                    )
                }
                return Unit
            }
            4 -> {
                val args = p1 as AlertButtonHolder
                val observer = target as AlertResultObserver
                val view = observer.fragment
                if (args is ButtonAction) {
                    val button = args.button
                    // A button with no action only closes the screen. Otherwise the action goes to
                    // ContextUtils together with the fragment's activity, caller mode and start
                    // origin, and the screen closes afterwards. Non-ButtonAction results close the
                    // screen as well, so every path through this kind ends in closeScreen.
                    if (button.action == null) {
                        view.closeScreen()
                    } else {
                        // The target provider from the global service holder is cast to
                        // ResumedRouteCheck, the type handleButtonAction is given here.
                        ServiceHolder.get().let { services ->
                            ContextUtils.handleButtonAction(button,
                                services.targetProvider as ResumedRouteCheck,
                                view.requireActivity(),
                                view.getCallerMode(),
                                view.getStartedFrom()
                            )
                        }
                        view.closeScreen()
                    }
                } else {
                    view.closeScreen()
                }
                return Unit
            }
            5 -> {
                // Plain zero-argument forwarding: p1 is ignored and the target's own result is
                // handed back.
                return (target as Function0<*>).invoke()
            }
            // The listener is cast as nullable, so a null listener makes this a no-op. A listener
            // of another type throws, and p1 must be a non-null String.
            6 -> {
                (target as FieldBinder).run {
                    (listener as TextInputListener?)?.onInput(p1 as String)
                }
                return Unit
            }
            // Same shape as kind 6, but it forwards the text to a CodeInputListener.
            7 -> {
                (target as FieldBinder).run {
                    (listener as CodeInputListener?)?.onInput(p1 as String)
                }
                return Unit
            }
            8 -> {
                val value = p1 as Boolean
                val input = target as DsInputSum
                // ERROR is sticky: focus changes never overwrite it, so the error stays visible
                // until something else changes the state. Otherwise, gaining focus gives ACTIVE
                // and losing focus gives DEFAULT.
                if (input.state != InputSumState.ERROR) {
                    input.state = if (value) InputSumState.ACTIVE else InputSumState.DEFAULT
                }
                // The outside focus listener is told about every change, including when the state
                // stayed at ERROR.
                input.onFocusChangeListener?.invoke(value)
                return Unit
            }
            9 -> {
                val self = target as DocSignKeyData
                val other = p1 as DocSignKeyData
                // Two DocSignKeyData values count as the same when their ids match. All other
                // fields are ignored.
                return other.id == self.id
            }
            10 -> {
                // A picked country is posted back under the dialog's request key, inside a bundle
                // holding a PatternParcelable under the result key. A picker error instead shows
                // an alert built from the error's title, message and buttons, any of which may be
                // null when the error itself is null.
                val args = p1 as PickerResult
                (target as InternationalCountrySelectDialog).let { dialog ->
                    when (args) {
                        is PickerResultSuccess -> dialog.setResult(
                            "kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#requestKey",
                            BundleUtils.createBundle("kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#resultKey" to PatternParcelable(args.country))
                        )
                        is PickerResultError -> AlertDialogBuilder(
                            message = args.error?.message,
                            title = args.error?.title
                        ).let { dialogBuilder ->
                            dialogBuilder.setButtons(
                                null,
                                args.error?.buttons as List<*>?,
                                null
                            )
                            dialogBuilder.show(dialog.context)
                        }
                    }
                }
                return Unit
            }
            11 -> {
                val listener = target as ActionListener
                listener.invoke()
                return Unit
            }
            12 -> {
                return PhotoDocumentFlow.onExecute(target as PhotoDocumentFlow, p1 as ExecuteScope)
            }
            13 -> {
                val fragment = target as NavContainerFragment
                // popBackStack runs in a coroutine on the fragment's lifecycleScope, so it is
                // cancelled if the fragment is destroyed before the coroutine runs.
                fragment.lifecycleScope.launch { fragment.childFragmentManager.popBackStack() }
                return Unit
            }
            14 -> {
                val fragment = target as VideoEditFragment
                // requireArguments throws if the fragment has no arguments. A missing or non-Uri
                // value under the key becomes null through the safe cast, and exitWithConfirmation
                // then receives null.
                val argUri = fragment.requireArguments()
                    .get("kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#argVideoUri")
                fragment.exitWithConfirmation(argUri as? Uri)
                return Unit
            }
            16 -> {
                val fragment = target as ChatPinnedMessagesFragment
                // Returns a new MessengerMenuCallback bound to the fragment and the string passed
                // in, rather than acting right away.
                return MessengerMenuCallback(fragment, p1 as String)
            }
            17 -> {
                val view = target as BillPaymentView
                // onLinkClick is optional. When it is null, the click does nothing, and the link
                // cell is passed as a DsLinkCell.
                view.onLinkClick?.invoke(view.binding.linkCell as DsLinkCell)
                return Unit
            }
            18 -> {
                val url = p1 as String
                val field = target as BillInfoField
                if (url.startsWith("action://max-line-limit", false)) {
                    field.onMaxLineLimit?.invoke()
                } else {
                    // Other URLs are parsed first. The raw string opens through a URLSpan on the
                    // field's text view, and the listener gets the parsed url, only when parsing
                    // succeeds with a non-null url. Otherwise the click does nothing.
                    BillInfoField.parseLink(url)?.let { clickable ->
                        if (clickable.url != null) {
                            URLSpan(url).onClick(field.textView)
                            field.linkListener?.onLinkClicked(BillInfoField.parseLink(url)?.url)
                        }
                    }
                }
                return Unit
            }
            19 -> {
                val flag = p1 as ViewFlag
                (target as SumInputBinding).run {
                    // Rewraps the visibility flag with this binding as its first value, so the
                    // event handler learns which input raised it.
                    onEvent?.invoke(ViewFlag(this, flag.isVisible))
                }
                return Unit
            }
            20 -> {
                val view = p1 as View
                (target as WidgetListener).invoke(view)
                return Unit
            }
            21 -> {
                // The helper's return value goes back to the caller unchanged.
                return DsInputSum2.onAmountChanged(target as DsInputSum2, p1 as BigDecimal)
            }
            22 -> {
                // The alert result is passed straight to the chat flow's handler, and whatever it
                // returns is handed back.
                return MessengerChatFlow.onAlertResult(target as MessengerChatFlow, p1 as AlertButtonHolder)
            }
            23 -> {
                val data = p1 as ValuePair<*, *>
                // A null controller makes the whole branch a no-op. The pair's second value must
                // be a BigDecimal. After the amount is set, the updating flag is cleared and the
                // pending amount is dropped, so the state shows no update in flight once the
                // amount is applied.
                val controller = target as BillingController?
                controller?.setAmount(data.second as BigDecimal)
                controller?.state?.isUpdating = false
                controller?.state?.pendingAmount = null
                return Unit
            }
            24 -> {
                val scope = p1 as ExecuteScope
                (target as DatePickerDialogFragment).let {
                    // Shows the date picker through the given scope under a fixed tag, so it can
                    // be looked up again by that tag.
                    scope.show(it, "kz.garroro.date_picker.presentation.views.DatePickerBackdrop#tag")
                }
                return Unit
            }
            25 -> {
                val continuation = p1 as ChatMuteContinuation?
                (target as FieldValueTextView).run {
                    // A null continuation, null data or null value all end in setFieldValue(null),
                    // which clears the field.
                    continuation?.data?.value?.let {
                        setFieldValue(it)
                    } ?: setFieldValue(null)
                }
                return Unit
            }
            26 -> {
                val context = p1 as Context
                return (target as InteractionListener).run {
                    // LINK interactions become a large DsLinkDefault. Every other type becomes a
                    // small DsButton, outlined for SECONDARY and tinted otherwise. Both get the
                    // interaction's text and a ClickListeners(5) handler, and the created view is
                    // returned.
                    if (type == InteractionType.LINK) DsLinkDefault(
                        context
                    ).apply {
                        size = LinkSize.L
                        setText(this@run.text)
                        setOnClickListener(ClickListeners(5))
                    } else DsButton(
                        context
                    ).apply {
                        style = (
                            when (type) {
                                InteractionType.SECONDARY -> ButtonStyle.OUTLINE
                                else -> ButtonStyle.TINTED
                            }
                        )
                        size = ButtonSize.S
                        setText(this@run.text)
                        setOnClickListener(ClickListeners(5))
                    }
                }
            }
            27 -> {
                val result = p1 as Async<*>
                // Only Success results reach the target, which receives the unwrapped data.
                // Failures and loading states are ignored without notice.
                if (result is Success) {
                    (target as TargetHolder).invoke(result.data)
                }
                return Unit
            }
            // The pager accepts swipes only while the session holder has a value, so paging stays
            // locked with no session. A null binding or pager skips the update.
            28 -> {
                (target as TabPagerHolder).binding?.pager?.setUserInputEnabled(
                    (AppState.get().sessionHolder as ValueHolder<*>).value != null
                )
                return Unit
            }
            else -> {
                val result = p1 as PhoneInputEvent<*>
                val input = target as DsInputIntPhone
                // Focus moves the phone input only between DEFAULT and ACTIVE. Any other state is
                // left alone when focus changes.
                if (result.hasFocus && input.state == InputState.DEFAULT) {
                    input.state = InputState.ACTIVE
                } else if (!result.hasFocus && input.state == InputState.ACTIVE) {
                    input.state = InputState.DEFAULT
                }
                return Unit
            }
        }
    }
}
