/*
 * Holds a numeric kind with a receiver and an argument, and invoke() uses kind to pick one of
 * thirty UI or navigation actions. These actions update phone-input hints and accessibility text,
 * shake and clear PIN rows, resolve and open deep links, react to SMS-confirmation results, reload
 * web pages, push card-scan dialogs onto a flow manager, and rewrite form arguments after a value
 * change. Each branch casts receiver and argument to the types it expects, so whoever builds an
 * instance must pair each kind with matching objects, or the cast throws when invoke() runs. Most
 * branches return Unit, while kinds 13 to 15 return whatever their TransferProcessFlow call
 * returns.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dispatch

import app.accessibility.CompoundAccessibilityDelegate
import app.dispatch3.ActorContextElement
import app.dispatch3.ActivityTaskScheduler as DefaultActorContext
import adapters.ItemAdapter
import app.alert.AlertBuilder
import app.alert.ButtonAction
import alerts.fillErrorAlert
import analytics9.TargetAnalyticData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import banners.BannerItem
import base.ActivityLaunchBlock
import app.flow.async.BaseActivity
import app.feature.factory.ChatScreenBinding as ScreenBinding
import app.cardscan.CardScanRequestHandler
import app.cardscan.CardScanExecuteLambda as ScanDialogTransaction
import commands.ActivityCommand
import deeplink.DeepLink
import deeplink.DeepLinks
import dialog.BaseDialog as DialogModel
import cardscan.ExecuteAction as PushDialogTransaction
import app.ui.dialog.ViewUtils as DialogExtensions
import org.koin.android.ext.android.getKoinScope
import app.model4.EnablableItem as FlowTarget
import navsource.NavigationSources as FlowTargets
import fragments.getCallerMode
import kk.callerModeOf
import form.FormFragment
import kz.garroro.mobile.view.ValueChangedEvent
import formmodel.FormArgs
import formmodel.InputField
import formmodel.InputItem
import formsheet.FormBottomSheet
import app.webconfig.buildFullScreenMode
import androidx.compose.ui.geometry.Offset as PointerOffset
import kz.garroro.mobile.common.vibrate
import host.HostActivity
import items.ItemModel
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2
import app.dispatch2.InputState
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import actions.model.AsyncError
import bank.accounts.LinkItem
import logging.Loggers
import message.MessageFragment
import messagestate.MessageState
import miniapp.core.RouteDefaults as FlowModes
import deeplinkrouting.DeepLinkRouter as LinkHandlerResolver
import routingmodule.RoutingModule as NavigationComponent
import deeplinkrouting.DeepLinkRouter as DefaultLinkHandlerResolver
import app.entrance.ui.PinCodeFragment
import entrance.PinCodeDialog
import tabs.resolveTabInfo
import ui.result2.ResultItemView
import app.feature.factory.StyledBottomSheetFragment as ScreenController
import scanview.CardScanFragment as SheetModel
import app.fennodex.SmsConfirmFragment
import app.sms3.PlaceholderState
import app.error.SmsInputType
import app.model7.CodeInputReason
import app.model7.DefaultReason
import app.model7.SessionIdle
import app.model7.SessionPaused
import smsresult.SmsConfirmResult
import state.MutableStateHolder
import app.ui.util.TaskRunnable as PostedTask
import text.ClickableTextModel
import transactions.FlowTransaction
import transfers.TransferFragment
import transfersconfig.TransfersModule
import routingmodule.RoutingModule as TransfersComponent
import app.common.TextUtils2
import validation.ValidationError
import view.AccessibilityUtils
import app.webscroll.BaseWebPageFragment

/**
 * The instance keeps only these three values, so it can be invoked more than once, and each call
 * reads the current properties of receiver and argument again.
 */
class AdapterCallbacks(val kind: Int, val receiver: Any?, val argument: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each value from 0 through 28 has its own branch, and any other value, negative ones
        // included, runs the final form-bottom-sheet branch.
        return when (kind) {
            0 -> {
                val view = receiver as DsInputPhone2
                val item = argument as ResultItemView
                // The task is posted to the view's message queue, so it runs later on the UI
                // thread and not inside this call.
                view.post(PostedTask(29, view, item))
                Unit
            }
            1 -> {
                val delegate = (receiver as DsInputPhone2).helperSlot
                if (delegate != null) {
                    // useHint becomes true only for InputState.ERROR, and every other state turns
                    // it off; when helperSlot is null the state is ignored.
                    delegate.useHint = (argument as InputState) == InputState.ERROR
                }
                Unit
            }
            2 -> {
                val view = receiver as DsInputPhone2
                // The string resource text comes before the error text in the announcement; the
                // string template writes a null error as the word null, while contentSuffix
                // receives the null itself.
                val description = view.context.getString(2131952063)
                val errorSlot = argument as CharSequence?
                view.announceForAccessibility("$description $errorSlot")
                view.helperSlot?.contentSuffix = errorSlot
                Unit
            }
            3 -> {
                // A null holder skips the callback; otherwise the stored PointerOffset is split
                // into x and y, e.g. Offset(12f, 40f) calls the function with (12f, 40f).
                val state = receiver as MutableStateHolder?
                if (state != null) {
                    (argument as Function2<Float, Float, Any?>).invoke(
                        (state.value as PointerOffset).x,
                        (state.value as PointerOffset).y
                    )
                }
                Unit
            }
            4 -> {
                val fragment = receiver as PinCodeFragment
                // Vibrates with a duration argument of 300, plays the loaded shake animation on
                // the row, then clears the entered digits; kind 11 runs the same steps for
                // PinCodeDialog.
                vibrate(fragment.context, 300L)
                val animation = AnimationUtils.loadAnimation(fragment.requireContext(), 2130772017)
                val field = argument as PinCodeRowView
                field.startAnimation(animation)
                field.clearPin()
                Unit
            }
            5 -> {
                val url = (receiver as BannerItem).banner.url
                // Nothing happens when the banner has no url or when no handler resolves the
                // parsed link.
                if (url != null) {
                    val deepLink = DeepLinks.parse(url)
                    val fragment = argument as SmsConfirmFragment
                    // The resolver is taken from the fragment's Koin scope, so get fails if that
                    // scope cannot supply a LinkHandlerResolver.
                    val handler = (fragment.getKoinScope()
                        .get(LinkHandlerResolver::class, null, null) as LinkHandlerResolver).resolve(deepLink)
                    if (handler != null) {
                        val activity = fragment.requireActivity()
                        // flowTarget stays null when the fragment has no transfer flow, and
                        // analytics fall back to a fresh TargetAnalyticData, so the link still
                        // opens outside a flow.
                        var flowTarget: FlowTarget? = null
                        val flow = fragment.transferFlow
                        if (flow != null) {
                            flowTarget = callerModeOf(flow)
                        }
                        val targetAnalyticData = fragment.transferFlow?.targetAnalyticData ?: TargetAnalyticData()
                        handler.open(activity, false, flowTarget, targetAnalyticData)
                    }
                }
                Unit
            }
            6 -> {
                // The result is read under the "result" key; a missing or differently typed
                // parcelable becomes null, matches none of the cases below and does nothing.
                val parcelable = (receiver as Bundle).getParcelable<Parcelable>("result")
                val result = parcelable as? SmsConfirmResult
                val isIdle = result == SessionIdle
                val dFrag = argument as SmsConfirmFragment
                // SessionIdle executes FlowTransaction(15) on the transfer flow's manager, which
                // is skipped if the flow or manager is null; DefaultReason and SessionPaused both
                // send the same PlaceholderState event.
                if (isIdle) {
                    dFrag.transferFlow?.flowManager?.execute(FlowTransaction(15))
                } else if (result == DefaultReason) {
                    dFrag.viewModel.onEvent(PlaceholderState.INSTANCE)
                } else if (result == SessionPaused) {
                    dFrag.viewModel.onEvent(PlaceholderState.INSTANCE)
                } else if (result is CodeInputReason) {
                    val code = result.code
                    val inputType = SmsInputType.fromValue(result.inputType)
                    dFrag.sendSmsCode(code, inputType ?: SmsInputType.MANUAL)
                }
                Unit
            }
            7 -> {
                val fragment = receiver as BaseWebPageFragment
                val pageLink = fragment.pageLink
                val screenConfig = fragment.screenConfig
                // With no caller mode, fullScreen stays null and buildFullScreenMode gets only the
                // link and screen config to work with.
                val flowTarget = fragment.getCallerMode()
                var fullScreen: Boolean? = null
                if (flowTarget != null) {
                    fullScreen = FlowModes.hasSheet(flowTarget)
                }
                fragment.configureFullScreenMode(buildFullScreenMode(pageLink, screenConfig, fullScreen))
                // The error and stub views are hidden and the error flag cleared before the
                // content view is shown, so the page leaves its error state before loading.
                fragment.errorView?.visibility = View.GONE
                fragment.stubView?.visibility = View.GONE
                fragment.isErrorVisible = false
                fragment.showContent(argument as View)
                val link = fragment.pageLink
                // pageLink is read again here; with no link the current page is reloaded,
                // otherwise the link is loaded into the web view.
                if (link == null) {
                    fragment.webView?.reload()
                } else {
                    fragment.webView?.load(link)
                }
                Unit
            }
            8 -> {
                (receiver as BaseWebPageFragment).onValidationError(argument as ValidationError)
                Unit
            }
            9 -> {
                val activity = receiver as BaseActivity
                val command = argument as ActivityCommand
                // The command runs in a coroutine tied to the activity's lifecycleScope, so it is
                // cancelled if the activity is destroyed before it finishes.
                activity.lifecycleScope.launch(block = ActivityLaunchBlock(activity, command, null))
                Unit
            }
            10 -> {
                val activity = argument as HostActivity
                // Opens the system app-details settings screen for this package, and 8 is the
                // request code the result comes back with in onActivityResult.
                val uri = TextUtils2.buildUri("package:", activity.packageName)
                activity.startActivityForResult(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), 8)
                Unit
            }
            11 -> {
                val dialog = receiver as PinCodeDialog
                vibrate(dialog.context, 300L)
                val animation = AnimationUtils.loadAnimation(dialog.requireContext(), 2130772017)
                val field = argument as PinCodeRowView
                field.startAnimation(animation)
                field.clearPin()
                Unit
            }
            12 -> {
                ((receiver as ItemAdapter).onItemClick as Function1<ItemModel?, Any?>).invoke(argument as ItemModel?)
                Unit
            }
            13 -> {
                val flow = argument as TransferProcessFlow
                // Kinds 13 to 15 pass their work to TransferProcessFlow helpers and return those
                // results instead of Unit.
                TransferProcessFlow.onButtonAction(receiver as ButtonAction, flow)
            }
            14 -> {
                val flow = argument as TransferProcessFlow
                TransferProcessFlow.onAsyncError(receiver as AsyncError, flow)
            }
            15 -> {
                val flow = argument as TransferProcessFlow
                TransferProcessFlow.onResult(receiver as Bundle, flow)
            }
            16 -> {
                val fragment = receiver as TransferFragment
                val baseActivity = fragment.baseActivity
                if (baseActivity != null) {
                    // The branch stops without effect at the first missing piece: no base
                    // activity, no button action, no url or no matching handler.
                    val link = (argument as ButtonAction).button.action
                    if (link != null) {
                        val url = link.url
                        if (url != null) {
                            val deepLink = DeepLinks.parse(url)
                            // Unlike kind 5, the resolver comes from TransfersComponent and not
                            // from a Koin scope, and open receives an extra trailing null.
                            val handler = (TransfersComponent.get().linkHandlerResolver as DefaultLinkHandlerResolver).resolve(deepLink)
                            if (handler != null) {
                                var flowTarget: FlowTarget? = null
                                val flow = fragment.flow
                                if (flow != null) {
                                    flowTarget = callerModeOf(flow)
                                }
                                val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                                handler.open(baseActivity, false, flowTarget, targetAnalyticData, null)
                            }
                        }
                    }
                }
                Unit
            }
            17 -> {
                // Sets the controller's CompoundAccessibilityDelegate on the binding's container,
                // which must be a ConstraintLayout for the cast to pass.
                AccessibilityUtils.updateDelegate(
                    (receiver as ScreenBinding).container as ConstraintLayout,
                    (argument as ScreenController).lazyDefaults.value as CompoundAccessibilityDelegate
                )
                Unit
            }
            18 -> {
                // A null onLinkClick makes this a no-op; in this branch the second argument passed
                // is null.
                val function = (receiver as ClickableTextModel).onLinkClick as Function2<String?, Any?, Any?>?
                function?.invoke(argument as String?, null)
                Unit
            }
            19 -> {
                val url = (receiver as LinkItem).url
                // Only urls that the transfers module reports as supported are handled, and the
                // link is built with Uri.parse instead of DeepLinks.parse.
                if (url != null && TransfersModule.get().isSupportedLink(url) as Boolean) {
                    val deepLink = DeepLink(Uri.parse(url))
                    val actorContext = argument as ActorContextElement?
                    if (actorContext != null) {
                        // The host activity is found through the actor context; a null context,
                        // host, resolver or handler ends the branch without effect.
                        val activity = (actorContext as DefaultActorContext).findTaskHost()
                        if (activity != null) {
                            TransfersModule.get()
                            val resolver: LinkHandlerResolver? = NavigationComponent.get().linkHandlerResolver as DefaultLinkHandlerResolver?
                            if (resolver != null) {
                                val handler = resolver.resolve(deepLink)
                                if (handler != null) {
                                    // The flow target is derived from the activity and the tab
                                    // info from its module title, which requires the host to be a
                                    // SingleActivity.
                                    handler.open(
                                        activity,
                                        false,
                                        FlowTargets.forActivity(activity),
                                        resolveTabInfo((activity as SingleActivity).moduleTitle),
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
                Unit
            }
            20 -> {
                // Same as kind 18, but the callback receives the link item's title.
                val function = (receiver as ClickableTextModel).onLinkClick as Function2<String?, Any?, Any?>?
                function?.invoke((argument as LinkItem).title, null)
                Unit
            }
            21 -> {
                // Here the receiver is itself the callback, and a null callback does nothing.
                val function = receiver as Function2<String?, Any?, Any?>?
                function?.invoke(argument as String?, null)
                Unit
            }
            22 -> {
                TransfersModule.get()
                val resolver: LinkHandlerResolver? = NavigationComponent.get().linkHandlerResolver as DefaultLinkHandlerResolver?
                if (resolver != null) {
                    // Repeats the resolve-and-open steps of kind 19 for a DeepLink that is already
                    // built, without the supported-link check.
                    val handler = resolver.resolve(receiver as DeepLink)
                    if (handler != null) {
                        val context = argument as BaseActivity
                        handler.open(
                            context,
                            false,
                            FlowTargets.forActivity(context),
                            resolveTabInfo((context as SingleActivity).moduleTitle),
                            null
                        )
                    }
                }
                Unit
            }
            23 -> {
                val handler = receiver as CardScanRequestHandler
                // The flow manager is reached through actor, fragment and flow; a null anywhere in
                // that chain logs a debug message instead of pushing the dialog.
                val flowManager = (handler.actor as DefaultActorContext?)?.fragment?.flow?.flowManager
                if (flowManager != null) {
                    val dialog = argument as DialogModel
                    // The dialog is wrapped in a transaction and executed by the flow manager,
                    // which performs the push.
                    flowManager.execute(PushDialogTransaction(dialog, 14))
                } else {
                    Loggers.of(handler).debug("flow is null, call pushDialog() impossible")
                }
                Unit
            }
            24 -> {
                val screen = (receiver as CardScanRequestHandler).actor
                if (screen != null) {
                    val fragment = (screen as DefaultActorContext).fragment
                    if (fragment != null) {
                        // No actor or no fragment means no alert is built.
                        val builder = AlertBuilder()
                        // Chosen: the alerts helper of this shape that gives the alert the button build() needs.
                        fillErrorAlert(builder, null, argument as BaseActivity, true)
                        val dialog = builder.build("alert_request_key")
                        // The alert is shown with the fragment's childFragmentManager, so it
                        // belongs to that fragment and not to the activity.
                        DialogExtensions.show(dialog, fragment.childFragmentManager)
                    }
                }
                Unit
            }
            25 -> {
                val analytics = (receiver as CardScanRequestHandler).analytics
                // Requests the camera permission for the given actor context and passes along the
                // handler's analytics.
                CardScanRequestHandler.getCameraPermission(argument as ActorContextElement, analytics)
                Unit
            }
            26 -> {
                val handler = receiver as CardScanRequestHandler
                val flowManager = (handler.actor as DefaultActorContext?)?.fragment?.flow?.flowManager
                if (flowManager != null) {
                    val sheet = argument as SheetModel
                    // Same flow-manager lookup as kind 23, but it pushes the card scan sheet
                    // through its own transaction type.
                    flowManager.execute(ScanDialogTransaction(sheet, 0))
                } else {
                    Loggers.of(handler).debug("flow is null, call pushDialog() impossible")
                }
                Unit
            }
            27 -> {
                val value = (argument as ValueChangedEvent<*, *>).value
                val fragment = receiver as FormFragment
                // Every InputItem receives the same new value and other items pass through
                // unchanged, e.g. [Text, Input(a), Input(b)] with value 5 becomes [Text,
                // Input(a=5), Input(b=5)].
                val args = (fragment.args as FormArgs).items.map { item ->
                    if (item is InputItem) InputItem.of(InputField.withValue(item.field, value)) else item
                }
                // The copied args are stored before refresh(), so the refreshed form reads the
                // updated items.
                fragment.withArgs((fragment.args as FormArgs).copy(items = args))
                fragment.refresh()
                Unit
            }
            28 -> {
                val viewModel = (receiver as MessageFragment).viewModel
                val s = (argument as Editable).toString()
                // The text is written into the current state object in place, and a null state
                // drops the edit.
                val state = viewModel.state.value as MessageState?
                if (state != null) {
                    state.message = s
                }
                Unit
            }
            else -> {
                val value = (argument as ValueChangedEvent<*, *>).value
                val sheet = receiver as FormBottomSheet
                // Remembers the last input item that received the new value
                var changedItem: InputItem? = null
                // Uses the same mapping as kind 27, but on formArgs, which may be null; then args
                // is null, the copy is null too and formArgs stays null.
                val args = sheet.formArgs?.items?.map { item ->
                    if (item is InputItem) {
                        val updated = InputItem.of(InputField.withValue(item.field, value))
                        changedItem = updated
                        updated
                    } else {
                        item
                    }
                }
                sheet.formArgs = sheet.formArgs?.copy(items = args ?: emptyList())
                // onFieldChanged receives only the last updated InputItem, so with two inputs only
                // the second is reported, and it is not called when the list holds none.
                changedItem?.let { sheet.onFieldChanged(it) }
                Unit
            }
        }
    }
}
