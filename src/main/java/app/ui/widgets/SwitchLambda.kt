/*
 * Runs one of many unrelated small actions chosen by kind: showing a masked field's text on focus
 * change, answering web JavaScript bridge calls (session close, analytics events, user
 * properties), creating the flow an entrance host runs, building log strings, and creating states
 * and presenters. Each kind casts target to its own type, and a wrong type throws a
 * ClassCastException. Kinds that only act return Unit, while the others return the value they
 * build. The bridge-call kinds that parse params call succeed() only when the call carries params;
 * kind 3 answers unconditionally.
 */
package app.ui.widgets

import kz.garroro.mobile.utils.toJSONObject
import android.text.Spanned
import account.DefaultAccountState
import accountdata.AccountRepository
import accountdi.AccountComponentHolder
import accountpresenter.AccountPresenter
import accountscreen.AccountScreenModel
import com.amplitude.api.Identify
import com.amplitude.api.Amplitude
import di.AppComponents as AnalyticsLocator
import app.analytics2.AnalyticsManager as UserPropertiesTracker
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.compose.ComposeState
import app.compose.ComposerUtils
import app.melvimex.SessionEndNoticeDialog as DismissibleDialog
import app.dispatch3.ActorProvider
import app.dispatch3.ActorContextElement as FlowActor
import entrance2.EntranceComponentHolder
import app.event.config.LoggerConfig
import app.event.config.LoggerState
import app.json.JSObject
import app.flow.manager.FragmentFlowManager
import credentialsresult.ChangeCredentialsAction
import app.user.session.UserSession
import app.image3.BundleUtils
import cardlist.CardListItem
import childscreen.ChildScreenFragment
import descriptors.ScreenDescriptors
import entrancehost.EntranceHostFragment
import app.aws.AwsManager as EventLogger
import insets.InsetsState
import app.jsbridge.JsBridgeAction as WebJsHandler
import app.jsparams.ParamsParser
import app.parcel4.OAuthCallbackTask as LaunchUrlJsHandler
import app.upload.AnalyticsChannel
import app.upload.PriorityUploader
import logging.Loggers
import alipay.ui.BrightnessDialogFragment as NestedScreenFragment
import opayhost.OPayHostFragment
import org.json.JSONArray
import pagecontent.PageContentState
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent as AnalyticsEventPayload
import screenargs.ArgsFragment
import app.chat.thread.ScreenArgs
import screenstate.ScreenStateHolder
import sheetscreen.SheetScreenFragment
import targetdata.TargetDataMapper
import webbridge.WebBridge
import kz.garroro.mobile.core.web.PageLoadStatus
import kz.garroro.mobile.core.web.model.WebUserProperties as ParseResult
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText
import kz.garroro.mobile.core_common.web.WebPageView
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import kz.garroro.mobile.entrance.personaldatachange.ui.PdcFlowV2
import kz.garroro.mobile.entrance.user_delete.ui.UserDeleteFlowV2
import kz.garroro.oauth.internal.OauthFlow

/**
 * Runs one of several small actions on [target], chosen by [kind].
 */
class SwitchLambda2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val maskedEditText = target as MaskedEditText
                val formatter = maskedEditText.value
                // A focused field shows the whole mask template and gets its caret back; an
                // unfocused field shows text only when something was typed, with the caret at the
                // end and hidden.
                if (maskedEditText.isFocused && formatter != null) {
                    maskedEditText.setText(formatter.toString())
                    // Chosen: the saved caret is the field's mode, the one Int it never reads
                    // itself (0 is its NO_VALUE).
                    val savedSelection = maskedEditText.mode
                    maskedEditText.setSelection(if (savedSelection == 0) formatter.firstEmptyIndex() else savedSelection)
                    maskedEditText.setCursorVisible(true)
                } else {
                    // Because && binds tighter than ||, text is shown either when the masked value
                    // is non-empty or when the field is both disabled and not focusable.
                    val shownText = if (formatter != null && formatter.getMaskedValue().length > 0 || !maskedEditText.isEnabled && !maskedEditText.isFocusable) {
                        formatter.toString()
                    } else {
                        null
                    }
                    // Passing null empties the field, so an unfocused field with nothing typed
                    // shows no mask template.
                    maskedEditText.setText(shownText)
                    val text2 = maskedEditText.text
                    if (text2 != null) {
                        maskedEditText.setSelection(text2.length)
                    }
                    maskedEditText.setCursorVisible(false)
                }
                return Unit
            }

            1 -> {
                val text = (target as PageContentState).page?.text
                // Returns true when there is no page, the text is null, or the text is only
                // whitespace.
                return text.isNullOrBlank()
            }

            2 -> {
                val flow = (target as OPayHostFragment).flow
                // A flow that is not yet set passes null analytics data to the mapper.
                return TargetDataMapper.toParams(flow?.targetAnalyticData)
            }

            3 -> {
                // The session is closed before succeed() so the close happens even if answering
                // tears down the handler.
                val component = EntranceComponentHolder.get()
                // The close reason and its extra info are recorded with the session close.
                val closeInfo = SessionCloseInfo(
                    AnalyticsEventType.AUTH_BLOCKED,
                    extraInfo = mapOf("code" to "WebCloseSessionJS"),
                )
                (component.appSettings as UserSession).closeSession(closeInfo)
                (target as WebJsHandler).succeed()
                return Unit
            }

            4 -> {
                val insetsState = target as InsetsState
                return "windowInsetsListener; system bar insets: " + insetsState.systemBarInsets + " - " + insetsState.windowInsets
            }

            5 -> return "TEST ext observe " + (target as Spanned)

            6 -> {
                val fragment = target as EntranceHostFragment
                val session = EntranceComponentHolder.get().currentSession()
                val ordinal = fragment.entranceType.ordinal
                val flowName = fragment.entranceType.id
                val childFragmentManager = fragment.childFragmentManager
                // The navigator works on the host's child fragment manager, so the flow's screens
                // stay inside this host fragment.
                val navigator = FragmentFlowManager(childFragmentManager, "kz.garroro.mobile.entrance.internal.v2#EntranceFlowTag", 0)
                val activity = fragment.requireActivity() as FlowActivity
                val actorProvider = fragment.requireActivity() as ActorProvider
                val context = fragment.requireContext()
                // The entrance type's ordinal picks the flow: 1 and 2 get their own flows; 3 to 5
                // get the credentials flow with one action each (4 gives ENABLE_FINGERPRINT); any
                // other ordinal, 0 included, gets the general entrance flow.
                return when (ordinal) {
                    1 -> UserDeleteFlowV2(flowName, navigator, activity, actorProvider, context).also {
                        it.initConfiguration(fragment.entranceType)
                    }
                    2 -> PdcFlowV2(flowName, navigator, activity, actorProvider, context).also {
                        it.initConfiguration(fragment.entranceType)
                    }
                    // Chosen: the first commit's PASSWORD/PHONE/LOGIN as ChangeCredentialsAction's entries in declared order (only PASSWORD matches by name; the flow acts on no phone or login action).
                    3 -> ChangeCredentialsFlow(flowName, navigator, activity, actorProvider, context).also {
                        it.initConfiguration(ChangeCredentialsAction.CHANGE_PASSWORD)
                    }
                    4 -> ChangeCredentialsFlow(flowName, navigator, activity, actorProvider, context).also {
                        it.initConfiguration(ChangeCredentialsAction.ENABLE_FINGERPRINT)
                    }
                    5 -> ChangeCredentialsFlow(flowName, navigator, activity, actorProvider, context).also {
                        it.initConfiguration(ChangeCredentialsAction.CHANGE_PINCODE)
                    }
                    else -> EntranceFlow(flowName, navigator, activity, actorProvider, context).also {
                        // Only the general entrance flow gets the current account and request id,
                        // and each is null when there is no session or no request id.
                        it.initConfiguration(session?.account, fragment.requestId?.toString(), fragment.entranceType)
                    }
                }
            }

            7 -> {
                (target as SheetScreenFragment).viewModel.setProcessing(true)
                return Unit
            }

            // requireParentFragment throws IllegalStateException when the fragment is not nested
            // in another fragment.
            8 -> return (target as NestedScreenFragment).requireParentFragment()

            9 -> {
                val params = (target as LaunchUrlJsHandler).request?.params
                // Only the "launchUrl" key of the request params is returned.
                return JSObject(params).getString("launchUrl")
            }

            10 -> {
                val webPageView = target as WebPageView
                // Both timers are cancelled first so neither can fire once the page reports it is
                // rendered (PageBridge.onPageRendered posts this kind).
                webPageView.loadJob.cancel()
                webPageView.timeoutJob.cancel()
                // Only a page still loading becomes rendered, as the twin core.web WebPageView's
                // onPageRendered does; this delegate hears RENDERED as onStop (PageWebViewClient).
                if (webPageView.setStatus(PageLoadStatus.RENDERED, PageLoadStatus.LOADING)) {
                    webPageView.delegate?.onStop()
                }
                return Unit
            }

            // The target may be null, which gives "state=null" instead of throwing.
            11 -> return "state=" + (target as ScreenStateHolder?)?.state

            // Dismissing while allowing state loss avoids an exception when the dialog closes
            // after its state was saved.
            12 -> {
                (target as DismissibleDialog).dismissAllowingStateLoss()
                return Unit
            }

            15 -> {
                val handler = target as WebJsHandler
                val flowHost = (handler.actor as FlowActor).fragment
                // The hosting flow's analytics data is null when the actor has no fragment or that
                // fragment has no flow.
                val analyticsParams = flowHost?.flow?.targetAnalyticData?.toMap()
                val params = handler.jsData?.params
                if (params != null) {
                    try {
                        val payload = handler.runSafely(ParamsParser(params, 14)) as AnalyticsEventPayload?
                        if (payload != null) {
                            val bundle = payload.toBundle()
                            if (analyticsParams != null) {
                                // Since putAll overwrites, a key present in both the event's own
                                // bundle and the flow data ends up with the flow's value.
                                bundle.putAll(BundleUtils.toBundle(analyticsParams))
                            }
                            // The merged bundle is turned into JSON before it is handed to the
                            // event logger.
                            val json = bundle.toJSONObject()
                            (AnalyticsLocator.get().eventLogger as EventLogger).logEvent(payload.name, json, true)
                        }
                    } catch (e: Exception) {
                        // A parse or logging failure is only logged; succeed() below still runs.
                        Loggers.of(handler).onError(e)
                    }
                    // The call is answered even when the payload is null or parsing or logging
                    // threw; only a call without params goes unanswered.
                    handler.succeed()
                }
                return Unit
            }

            16 -> {
                val handler = target as WebJsHandler
                val params = handler.jsData?.params
                if (params != null) {
                    val result = handler.runSafely(ParamsParser(params, 15)) as ParseResult?
                    if (result != null) {
                        // Each key's list is sent as a set, so duplicates collapse: ["a", "a",
                        // "b"] becomes {"a", "b"}.
                        for ((key, value) in result.values as Map<String, List<String>>) {
                            val analytics = AnalyticsLocator.get()
                            val values = value.toSet()
                            (analytics.userProperties as UserPropertiesTracker).setSetProperty(key, values)
                        }
                    }
                    handler.succeed()
                }
                return Unit
            }

            17 -> {
                val handler = target as WebJsHandler
                val params = handler.jsData?.params
                if (params != null) {
                    val result = handler.runSafely(ParamsParser(params, 16)) as ParseResult?
                    if (result != null) {
                        for ((key, value) in result.values as Map<String, List<String>>) {
                            // A one-item list is set as a plain property, a longer list as an
                            // array, and an empty list is skipped.
                            if (value.size == 1) {
                                val analytics = AnalyticsLocator.get()
                                (analytics.userProperties as UserPropertiesTracker).setUserProperty(key, value[0])
                                continue
                            }
                            if (value.isNotEmpty()) {
                                val analytics = AnalyticsLocator.get()
                                val values = value.toTypedArray()
                                val tracker = analytics.userProperties as UserPropertiesTracker
                                if (values.isEmpty()) {
                                    continue
                                }
                                // All values go out as one JSON array under the "$set" operation
                                val amplitudeManager = tracker.amplitudeManager
                                val update = Identify()
                                val array = JSONArray()
                                for (item in values) {
                                    array.put(item)
                                }
                                update.set(key, array)
                                // The update goes to the analytics library's default client
                                // instance.
                                Amplitude.getInstance().identify(update)
                            }
                        }
                    }
                    // As in the other bridge kinds, the call is answered whether or not the parsed
                    // result was null.
                    handler.succeed()
                }
                return Unit
            }

            18 -> return DsNavBar.createState(target as DsNavBar)

            // The card's corners are wrapped in a Compose state with the default setting.
            19 -> return ComposerUtils.stateOf((target as CardListItem).corners, ComposeState.DEFAULT)

            20 -> return Loggers.of(target as WebBridge)

            21 -> return (target as ArgsFragment).args as ScreenArgs

            22 -> return OauthFlow.createState(target as OauthFlow)

            23 -> return "removing old priority: " + (target as PriorityUploader).name

            24 -> return (target as AnalyticsChannel).pendingJob

            25 -> return "GarroroLogger applying state: " + (target as LoggerState)

            26 -> return "Got new configs: " + (target as LoggerConfig)

            27 -> return "removing inactive channel: " + (target as AnalyticsChannel).name

            28 -> {
                val model = target as AccountScreenModel
                val descriptor = ScreenDescriptors.create(model.screen)
                val state = model.accountState
                // A model without account state gets a fresh default one, so the presenter never
                // receives null.
                val accountState = state ?: DefaultAccountState()
                // The repository comes from the account component holder, so that component must
                // be set up before this kind runs.
                val repository = AccountComponentHolder.get().repository as AccountRepository
                return AccountPresenter(descriptor, accountState, repository)
            }

            else -> return (target as ChildScreenFragment).requireParentFragment()
        }
    }
}
