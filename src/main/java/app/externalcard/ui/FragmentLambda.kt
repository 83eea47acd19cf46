/*
 * Bundles many unrelated small actions into one callable type. Each instance stores an integer
 * kind and up to two untyped values, and invoke picks the branch for that kind, casts the values
 * to the types that branch expects and runs it. The branches build alert buttons and titles,
 * forward UI events to dispatch callbacks, answer SMS and OTP steps back to a web page, close a
 * session, publish a picked region, open encrypted preferences and format log lines. The caller
 * must pair each kind with values of the matching types, because a mismatch fails with a
 * ClassCastException when invoked, not when built. The result type varies by kind.
 */
package app.externalcard.ui

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import actors.FragmentActor
import app.alert.AlertButton
import alipay.model.AlipayAccount
import analytics4.BaseAnalyticsLogger
import app.auth6.AnalyticsEventType
import analytics9.NamedWithParameters
import actions.model.AsyncError
import app.auth6.AnalyticsEventType as CardFormEvent
import app.auth6.SessionCloseInfo
import app.cells.CellValue
import account5.ActionItem
import handlers.ActionHandler
import app.chatitem.ActionItemContent
import app.chatitem.ActionItemEvent
import app.container.ContainerNavigation
import ui.contextmenu.ContextMenuItemData
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import di.AppComponents as AppInjector
import app.entrance.viewmodel.ErrorState
import app.entrance.web.EntranceSpaWebFragment
import app.event.config.Event
import app.event.config.LoggerState
import db.entity.EventEntity
import app.executors.UiHelpers
import app.executors.SmsDialogs
import effects.ShowLocalAlertEffect
import app.features.FeatureComponents
import app.flow.async.FlowActivityAsync
import app.flow.host.FlowActivities
import flowresult.sendFragmentResult
import app.event.FinishReason
import app.intents.CommentActionSelectedFromMenu
import app.intents.SearchIntent
import app.json.JSObject
import app.util.date.KeyringPreferences
import ui.cellmessage.CellMessageUiModel
import app.navigation.LinkToNativeFlowNavigator
import app.otpcode.OtpCancelled
import app.otpcode.OtpFailed
import app.otpcode.OtpFunnel
import app.otpcode.OtpFunnelAnalytics
import app.otpcode.OtpFunnelError
import app.otpcode.OtpOutput
import app.otpcode.OtpResend
import app.otpcode.OtpSend
import app.otpcode.OtpSuccess
import app.otpcode.OtpValidate
import app.pages.PageController
import app.payments.subscription.SubscriptionMenuBackdrop
import app.platform2.Region
import miniapp.core.RedirectRule
import app.flow.action.RegionSelected
import app.fragment.RegionFragment as RegionPickerFragment
import app.user.session.UserSession as SessionCloser
import app.smscode.SmsCancelled
import app.smscode.SmsFailed
import app.smscode.SmsFunnel
import app.smscode.SmsFunnelAnalytics
import app.smscode.SmsFunnelError
import app.smscode.SmsOutput
import app.smscode.SmsResend
import app.smscode.SmsSend
import app.smscode.SmsSuccess
import app.smscode.SmsValidate
import app.smscode.ValidationFailureParser
import app.smscode.ValidationSuccess
import app.smsdialog.SmsRedesignDialog
import app.subscriptions.EmptySubscriptionItem
import app.barcode.SubscriptionItem
import app.ui.items.CellImageItem
import app.ui.items.CellLetterItem
import app.ui.items.PickContact
import app.upload.PriorityUploader
import app.upload.AnalyticsChannel
import androidx.compose.runtime.State
import app.web.action.PageTask
import base.error.BaseError
import cardform.events.EventState
import chip.model.ChipMessageUiModel
import kotlin.Unit
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core_common.web.WebPageView
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException

/**
 * Deferred action selected by [kind]; [receiver] and [argument] are the values it works on.
 */
class FragmentLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : () -> Any? {

    /**
     * Shortcut for kind 1: the fragment becomes the receiver and the error the argument, which
     * matches the casts that branch performs.
     */
    constructor(fragment: ExternalCardFragment, error: BaseError) : this(1, fragment, error)

    /**
     * Nothing runs at construction. Every cast and side effect happens here, on each invocation,
     * so any value read from a receiver reflects its state at that moment.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Maps each (string resource id, style) pair of the effect to an AlertButton and
            // resolves the text through the fragment, so the fragment must be attached. The result
            // is a List with one button per pair.
            0 -> {
                val effect = argument as ShowLocalAlertEffect
                val fragment = receiver as ExternalCardFragment
                effect.buttonNameIds.map { (textRes, style) ->
                    AlertButton(text = fragment.getString(textRes), type = style)
                }
            }
            // Uses the error's own title and falls back to the generic internal-error string only
            // when the title is null. An empty title is kept as it is.
            1 -> {
                val error = argument as BaseError
                val fragment = receiver as ExternalCardFragment
                error.title ?: fragment.getString(R.string.internal_error_title)
            }
            // Turns a failure into a SearchIntent slug. An AsyncException gives its error code,
            // the auth-ticket exception gives a fixed slug, and any other exception dispatches
            // nothing.
            2 -> {
                val cancellation = receiver as Exception
                val dispatch = argument as (Any) -> Unit
                val slug = when (cancellation) {
                    is AsyncException -> cancellation.error.code
                    is GroupsInvalidAuthTicketException -> "INVALID_AUTH_TICKET"
                    else -> null
                }
                slug?.let { dispatch(SearchIntent(it)) }
                Unit
            }
            // Sends the message's key, as the comment of a menu selection intent, through the
            // dispatch callback.
            3 -> {
                val model = argument as CellMessageUiModel
                val dispatch = receiver as (Any) -> Unit
                dispatch(CommentActionSelectedFromMenu(comment = model.key))
                Unit
            }
            // Only builds a log line from the rule's fallback URL and the deep link. No navigation
            // happens here.
            4 -> "Navigation2 launched for ${(receiver as RedirectRule).getFallbackUrl()}, with url: ${argument as DeepLink2}"
            // Builds a log line from the logger's enabled flag, the event name and the parameter
            // values only, not their keys.
            5 -> {
                val logger = receiver as BaseAnalyticsLogger
                val event = argument as NamedWithParameters
                "logIntoAmplitudeCheck = ${logger.isAmplitudeEnabled} | eventName ${event.name} | params ${event.parameters.values} "
            }
            // Relays one SMS step to the web page. Each response is tagged with the pending
            // request id so the page can match it to its request.
            6 -> {
                val output = receiver as SmsOutput
                val fragment = argument as EntranceSpaWebFragment
                when (output) {
                    is SmsSuccess -> {
                        // Success is terminal. The response is sent first with the current id,
                        // then the id is cleared and the dialog dismissed, so any later response
                        // carries a null id.
                        fragment.sendResponse(body = null, type = "SUCCESS", requestId = fragment.pendingRequestId)
                        fragment.pendingRequestId = null
                        SmsDialogs.dismissDialog(fragment)
                    }
                    is SmsValidate -> {
                        // Reads the id without clearing it, since more steps can follow a
                        // validation for the same request. The body carries the entered code and
                        // the input type's key.
                        val id = fragment.pendingRequestId
                        fragment.sendResponse(
                            body = JSObject(mapOf("code" to output.code, "inputType" to output.inputType.key)),
                            type = "VALIDATE",
                            requestId = id,
                        )
                    }
                    is SmsSend -> fragment.sendResponse(body = null, type = "SEND", requestId = fragment.pendingRequestId)
                    is SmsResend -> fragment.sendResponse(body = null, type = "RESEND", requestId = fragment.pendingRequestId)
                    is SmsCancelled -> {
                        // Cancellation follows the same order as success: send with the id, then
                        // clear it, then dismiss.
                        fragment.sendResponse(body = null, type = "CANCELLED", requestId = fragment.pendingRequestId)
                        fragment.pendingRequestId = null
                        SmsDialogs.dismissDialog(fragment)
                    }
                    is SmsFailed -> {
                        // A failure keeps the pending id set. The flow is finished as canceled
                        // only for the PROCESS_CLOSED reason, but the dialog is dismissed for
                        // every reason.
                        fragment.sendResponse(body = null, type = "FAILED", requestId = fragment.pendingRequestId)
                        if (output.reason == "PROCESS_CLOSED") {
                            fragment.flow?.finish(FinishReason.CANCELED)
                        }
                        SmsDialogs.dismissDialog(fragment)
                    }
                    is SmsFunnel -> {
                        // Funnel events are logged on the flow rather than sent to the page, and
                        // nothing is logged when the flow is null. The event name is first mapped
                        // through PageController.fromName.
                        val event = output.eventName
                        when (val type = output.type) {
                            SmsFunnelAnalytics -> fragment.flow?.logFunnelAnalyticsEvent(
                                processType = PageController.fromName(event),
                            )
                            is SmsFunnelError -> fragment.flow?.logFunnelErrorEvent(
                                processType = PageController.fromName(event),
                                errorType = type.error.state,
                                errorTitle = type.error.errorText,
                                errorDescription = type.error.errorDesc,
                            )
                        }
                    }
                }
                Unit
            }
            // Mirrors the SMS branch for OTP with three differences: no dialog is dismissed, the
            // input type is sent as it is rather than by key, and any unmatched output type is
            // answered as FAILED.
            7 -> {
                val output = receiver as OtpOutput
                val fragment = argument as EntranceSpaWebFragment
                when (output) {
                    is OtpSuccess -> {
                        fragment.sendResponse(body = null, type = "SUCCESS", requestId = fragment.pendingRequestId)
                        fragment.pendingRequestId = null
                    }
                    is OtpValidate -> {
                        val id = fragment.pendingRequestId
                        fragment.sendResponse(
                            body = JSObject(mapOf("code" to output.code, "inputType" to output.inputType)),
                            type = "VALIDATE",
                            requestId = id,
                        )
                    }
                    is OtpSend -> fragment.sendResponse(body = null, type = "SEND", requestId = fragment.pendingRequestId)
                    is OtpResend -> fragment.sendResponse(body = null, type = "RESEND", requestId = fragment.pendingRequestId)
                    is OtpCancelled -> {
                        fragment.sendResponse(body = null, type = "CANCELLED", requestId = fragment.pendingRequestId)
                        fragment.pendingRequestId = null
                    }
                    is OtpFailed -> {
                        // As with SMS failure, the pending id stays set here.
                        fragment.sendResponse(body = null, type = "FAILED", requestId = fragment.pendingRequestId)
                        if (output.reason == "PROCESS_CLOSED") {
                            fragment.flow?.finish(FinishReason.CANCELED)
                        }
                    }
                    is OtpFunnel -> {
                        val event = output.event
                        when (val type = output.type) {
                            // The OTP event is passed directly as the process type, with no name
                            // lookup.
                            OtpFunnelAnalytics -> fragment.flow?.logFunnelAnalyticsEvent(processType = event)
                            is OtpFunnelError -> fragment.flow?.logFunnelErrorEvent(
                                processType = event,
                                errorType = type.error.state,
                                errorTitle = type.error.errorText,
                                errorDescription = type.error.errorDesc,
                            )
                        }
                    }
                    else -> fragment.sendResponse(body = null, type = "FAILED", requestId = fragment.pendingRequestId)
                }
                Unit
            }
            // Returns null when no child fragment manager is obtained from the actor's fragment,
            // and Unit otherwise, so the caller can tell whether the result was delivered.
            8 -> {
                val fragment = receiver as EntranceSpaWebFragment
                val raw = argument as String
                val hostFragment = (fragment.actor as FragmentActor).fragment
                val manager = hostFragment?.getChildFragmentManager()
                if (manager != null) {
                    // Parses the raw text as a JSON object. A status of exactly SUCCESS gives a
                    // success result; any other or missing status goes to the failure parser.
                    val result = JSObject(raw)
                    val model = when {
                        result.optString("status") == "SUCCESS" -> ValidationSuccess
                        else -> ValidationFailureParser(result)
                    }
                    val validationResult = model.toResult()
                    // Only a dialog found in the child manager receives the result. That dialog is
                    // cast to SmsRedesignDialog, so a dialog of any other type fails the cast.
                    UiHelpers.findDialog(manager)?.let { (it as SmsRedesignDialog).showValidationResult(validationResult) }
                    Unit
                } else {
                    null
                }
            }
            // Closes the session with the user-deleted reason first, then resets the entrance
            // analytics event type to NONE, then opens the link from the error message if there is
            // one.
            9 -> {
                (AppInjector.component().sessionCloser as SessionCloser).close(
                    SessionCloseInfo(reason = CardFormEvent.USER_DELETED),
                )
                val fragment = receiver as EntranceSpaWebFragment
                fragment.flow?.entranceAnalyticsLogger?.setEventType(AnalyticsEventType.NONE)
                val link = (argument as ErrorState).message
                if (link != null) {
                    val parsed = AppUtils.parseDeepLink(link)
                    // Posting to the content view defers the navigation to a later pass of the
                    // main loop. If the content view is null, the link is not opened.
                    fragment.contentView?.post(Runnable { fragment.openLink(parsed) })
                }
                Unit
            }
            // Order matters: the view model learns the region, the result is published under the
            // request key with the region in the bundle, and only then does the fragment go back.
            // This way a listener for that key receives the region.
            10 -> {
                val fragment = receiver as RegionPickerFragment
                val region = argument as Region
                fragment.viewModel.handleIntent(RegionSelected(region))
                fragment.setFragmentResult(
                    "kz.garroro.mobile.region.presentation.views.RegionSelectFragment#requestKey",
                    bundleOf("kz.garroro.mobile.region.presentation.views.RegionSelectFragment#regionResult" to region),
                )
                fragment.goBack()
                Unit
            }
            // Formats the description string with the cell's label as its argument.
            11 -> {
                val payload = argument as CellValue
                val fragment = receiver as SubscriptionMenuBackdrop
                fragment.getString(R.string.subscriptionMenuButton_description, payload.label)
            }
            // A null callback makes this a no-op. Otherwise the callback receives the value held
            // inside the account's item.
            12 -> {
                val entry = argument as AlipayAccount
                val callback = receiver as ((Any) -> Unit)?
                callback?.invoke(entry.item.value)
                Unit
            }
            13 -> {
                val action = argument as ChipMessageUiModel
                val handler = receiver as (String) -> Unit
                handler(action.label)
                Unit
            }
            // Reads the State's current value at invoke time, not at the time the instance was
            // built.
            14 -> {
                val payload = argument as State<Float>
                val dispatch = receiver as (Float) -> Unit
                dispatch(payload.value)
                Unit
            }
            // Same fallback as kind 1, but for a nullable error and a plain Context: a null error
            // and a null title both give the generic internal-error title.
            15 -> {
                val error = receiver as AsyncError?
                error?.title ?: (argument as Context).getString(R.string.internal_error_title)
            }
            // The same fallback, applied to a nullable BaseError.
            16 -> {
                val error = receiver as BaseError?
                error?.title ?: (argument as Context).getString(R.string.internal_error_title)
            }
            // Runs the task's data as JavaScript in the page's web view, with no result callback.
            // The data must be a String, and nothing runs when the web view is null.
            17 -> {
                val view = receiver as WebPageView
                val command = argument as PageTask
                view.webView?.evaluateJavascript(command.data as String, null)
                Unit
            }
            // Builds the event state from a String id and an optional await flag. A null flag is
            // passed through unchanged.
            18 -> EventState(eventDetailsId = receiver as String, isAwaitEventDetails = argument as Boolean?)
            19 -> {
                // Wraps the action item in content and event objects and hands it to the handler.
                val target = argument as ActionHandler
                val action = receiver as ActionItem
                target.handle(ActionItemEvent(ActionItemContent(actionItem = action)))
                Unit
            }
            // Kinds 20 and 21 differ only in the cell type the contact is read from. In both, a
            // null callback skips the pick.
            20 -> {
                val callback = receiver as ((Any) -> Unit)?
                callback?.invoke(PickContact(contact = (argument as CellImageItem).contact))
                Unit
            }
            21 -> {
                val callback = receiver as ((Any) -> Unit)?
                callback?.invoke(PickContact(contact = (argument as CellLetterItem).contact))
                Unit
            }
            22 -> {
                val provider = argument as KeyringPreferences
                val context = receiver as GarroroKzApp
                try {
                    // Opens encrypted preferences under a fixed file name using the shared master
                    // key. Key names use AES256-SIV, which is deterministic, so the same name
                    // always maps to the same stored entry; values use AES256-GCM.
                    EncryptedSharedPreferences.create(
                        "kz.garroro.keyring.pref.secure",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                    )
                } catch (throwable: Exception) {
                    // Any exception during key or file setup is reported to the provider's logger,
                    // and the branch returns null instead of preferences, so callers must handle a
                    // missing store.
                    provider.logger.onError(throwable)
                    null
                }
            }
            // Kinds 23 to 26 only build log strings. The hash code tells apart channels or
            // uploaders that share a name.
            23 -> {
                val event = argument as LoggerState
                val channel = receiver as AnalyticsChannel
                "Channel@${channel.hashCode()}[${channel.name}] applying state: $event"
            }
            24 -> {
                val event = argument as Event
                val channel = receiver as AnalyticsChannel
                "Channel@${channel.hashCode()}[${channel.name}] dropped event due to sampling decision: $event"
            }
            25 -> {
                val event = argument as LoggerState
                val priority = receiver as PriorityUploader
                "Priority@${priority.hashCode()}[${priority.name}] (${priority.channelName}) applying state: $event"
            }
            26 -> {
                val event = argument as EventEntity
                val priority = receiver as PriorityUploader
                "Channel[${priority.channelName}] (Priority@${priority.hashCode()}: ${priority.name}) savedEvent to db: $event"
            }
            27 -> {
                val action = argument as ContextMenuItemData
                val handler = receiver as (Any) -> Unit
                handler(action)
                Unit
            }
            // A null item is replaced by an EmptySubscriptionItem, so the container always gets a
            // mode. The host is taken from the context, and the navigator is cast to the
            // link-to-native type.
            28 -> {
                val item = argument as SubscriptionItem?
                val context = receiver as Context
                ContainerNavigation(
                    host = FlowActivityAsync.from(context),
                    containerMode = item ?: EmptySubscriptionItem(),
                    navigationManager = FeatureComponents.get().linkNavigator as LinkToNativeFlowNavigator,
                )
            }
            else -> {
                // Every kind not listed above lands here, including negative values. It asks the
                // matching flow activity to resume its camera through a fragment result, and does
                // nothing if no activity is found.
                val activity = FlowActivities.find(argument as SingleActivity)
                if (activity != null) {
                    activity.sendFragmentResult(
                        "FLOW_RESULT_SCAN_QR",
                        bundleOf("FLOW_RESULT_RESUME_CAMERA" to true),
                    )
                }
                Unit
            }
        }
}
