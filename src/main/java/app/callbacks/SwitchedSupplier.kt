/*
 * Holds one callable class that picks a small task by an integer kind and runs it against a single
 * stored payload object. Each invoke casts the payload to the type its kind expects, then either
 * builds and returns an object (a fragment, a state holder, a logger, a service) or does a side
 * effect and returns Unit. The kind is fixed when the object is built, so one instance always runs
 * the same branch. Some branches pass values between each other: kind 4 builds the KeyringManager
 * that kind 9 reads, and kinds 16 and 18 build the ServerLogSender and SessionTimer that kinds 17
 * and 19 use.
 */
package app.callbacks

import actors.findActor
import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.auth6.AnalyticsEventType
import app.cache6.FileCacheUtils
import app.cellselector.CellSelectorUiModel
import app.chat.db.ChatDatabaseHolder
import app.chat.messages.ChatItemRenderer
import app.chat.messages.MessageAttachmentsView
import app.checkout.JsReturnAction
import app.dispatch3.ActivityTaskScheduler
import app.feature.support.SupportHolder
import app.holder2.PayloadHolder
import app.jsbridge.JsBridgeAction
import app.jsbridge.NamePair
import app.garleto.JsObjectMapper
import app.json.JSObject
import app.json.JsonUtils
import app.lambda.KeyringManager
import app.lambda.KeyringPreferences as KeyringState
import app.list.ValuePair
import app.miniapp.PhoneNumberPickHandler
import app.miniapp.DravoLixTask
import app.model.Block
import app.navigation.PendingNavigator
import app.net.headers.RequestHeaders
import app.payments2.PaymentDependencies
import app.pincode.PinCodeBaseFragment
import app.promo.PromoViewHolder
import app.security.FlagState
import app.alipay4.AppServices
import app.sheet.CameraSupport
import app.ui.tooltip.HintDialogFragment
import app.user.session.ServiceLocator
import app.user.session.SessionProlongation
import app.user.session.SessionTimer
import app.user.session.UserSession
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import entrance2.EntranceComponentHolder
import kz.garroro.core_ui.common.IconView
import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.core_common.view.fields.TextField
import kz.garroro.mobile.core_common.view.widgets.MaskedDateEditText
import password.pdc.DelegateWrapper
import serverlog.FlushLogsCoroutine
import serverlog.ServerLogSender
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import ui.result2.ResultItemView
import verification.analytics.VerificationAnalyticsHolder

/**
 * As a Function0 it can be passed wherever a no-argument lambda is expected, with the payload
 * captured in place of closure state.
 */
class SwitchedSupplier(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * The return type is Any? because branches return unrelated types; branches run only for their
     * side effects end in Unit, so callers must cast the result to what their kind yields.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // requireParentFragment throws IllegalStateException when the dialog has no parent
            // fragment, so this kind only works while the dialog sits inside one.
            0 -> (payload as MessageRatingDialog).requireParentFragment()

            1 -> (payload as RepliesDialogFragment).requireParentFragment()

            2 -> {
                val model = payload as CellSelectorUiModel
                // Each call makes a new Compose state seeded with isSelected as it is at that
                // moment, compared by structural equality.
                mutableStateOf(model.isSelected, structuralEqualityPolicy())
            }

            3 -> (payload as ServicesFlow).logger

            4 -> {
                val pair = payload as PayloadHolder
                val first = pair.primary as GarroroKzApp
                val second = pair.tertiary as DelegateWrapper
                KeyringManager(first, second)
            }

            5 -> (payload as AlipayFlow).logger

            6 -> {
                // The dependencies are looked up on every call, and their retrofitProvider becomes
                // AppServices' second argument.
                val dep = PaymentDependencies.getDependencies()
                val activity = payload as Activity
                val requestHeaders = dep.retrofitProvider
                AppServices(activity, requestHeaders)
            }

            8 -> {
                val result = payload as JsReturnAction
                val params = result.jsData?.jsonParams
                JSObject(params).getString2("launchUrl")
            }

            9 -> {
                val module = payload as KeyringManager
                val context = module.app
                // The delegate is called as a function to get the config manager; the flag is true
                // if any item in the "keyring" feature list passes the JsObjectMapper(2)
                // predicate, and false for an empty list.
                val isEnabled = (
                    ((module.provider.delegate as () -> AppConfigManager)() as AppConfigManager)
                        .getFeatures("keyring") as Iterable<*>).any(
                    JsObjectMapper(2) as (Any?) -> Boolean
                )
                KeyringState(context, isEnabled)
            }

            10 -> {
                val action = payload as JsBridgeAction
                val jsonParams = action.jsData?.jsonParams
                val js = JSObject(jsonParams)
                // Both fields are read with getStringOpt, so the pair is built from whatever those
                // reads return when "url" or "body" is absent.
                NamePair(
                    js.getStringOpt("url"),
                    js.getStringOpt("body")
                )
            }

            11 -> {
                val task = payload as DravoLixTask
                val fragment = task.fragment

                // With no fragment nothing is requested and the branch just returns Unit.
                if (fragment != null) {
                    val actor = task.fragment.findActor()
                    var title: String? = null
                    // The title stays null when no actor is found or the actor has no context, and
                    // the handler is still sent.
                    val context = actor?.getContextOrNull()
                    if (context != null) {
                        title = context.getString(R.string.get_number_webview_title)
                    }
                    val pickProcess = FlowStep.WEB_VIEW
                    fragment.runPlatformRequest(
                        PhoneNumberPickHandler(actor).apply {
                            this.title = title
                            description = null
                            this.pickProcess = pickProcess
                            useDs = false
                            // The task itself is stored as the result holder, so the picked number
                            // comes back to the same task object.
                            resultHolder = task
                        }
                    )
                }
                Unit
            }

            12 -> {
                (payload as PinCodeBaseFragment).onPinCancelled()
                Unit
            }

            13 -> {
                val item = payload as ChatItemRenderer
                // The action runs only in selection mode (as ChatItemRenderer's own part taps), so
                // other taps are ignored here.
                if (item.message.isSelectedMode) {
                    item.actions.perform()
                }
                Unit
            }

            14 -> {
                val attachmentsView = payload as MessageAttachmentsView
                // Taps count only in selection mode; otherwise they are ignored.
                if (attachmentsView.item.isSelectedMode) {
                    attachmentsView.actions.perform()
                }
                Unit
            }

            15 -> {
                val attachmentsView = payload as MessageAttachmentsView
                if (attachmentsView.item.isSelectedMode) {
                    attachmentsView.actions.perform()
                }
                Unit
            }

            16 -> ServerLogSender((payload as ChatDatabaseHolder).scheduler.value as ActivityTaskScheduler)

            17 -> {
                val sender = payload as ServerLogSender
                // Flushing runs as a task on the sender's worker actor, so this call returns at
                // once without waiting for the flush.
                sender.workerActor.launchTask(FlushLogsCoroutine(sender, null))
                Unit
            }

            18 -> SessionTimer((payload as UserSession).actor)

            19 -> {
                val timer = payload as SessionTimer
                // The session counts as expired when lastProlongTime + timeoutMillis is not
                // strictly after now; with lastProlongTime 1000, timeoutMillis 60000 and now
                // 70000, 61000 > 70000 is false, so it expires and the log says 60 seconds.
                val isSessionValid = timer.lastProlongTime + timer.timeoutMillis > System.currentTimeMillis()
                val logger = timer.logger

                if (!isSessionValid) {
                    logger.logWarning("session expired due to inactivity, more than ${timer.timeoutMillis / 1000} seconds passed since last prolong")
                    SessionTimer.logTimeout(AnalyticsEventType.SESSION_TIMEOUT_BY_TIMER)
                } else {
                    // The ticket comes from the global session in ServiceLocator, not from the
                    // timer, so a blank ticket there expires this timer even when the time check
                    // passed.
                    val ssoTicket = (ServiceLocator.instance().session as UserSession)
                        .authInfo?.ssoTicket

                    if (ssoTicket.isNullOrBlank()) {
                        logger.logWarning("ssoToken is empty")
                        timer.expire()
                    } else {
                        // The job is kept in prolongJob so that it can be reached later through
                        // the timer.
                        timer.prolongJob = timer.actor.launchTask(
                            SessionProlongation(timer, null)
                        )
                    }
                }
                Unit
            }

            20 -> {
                val field = payload as TextField
                // The callback gets the value before clear runs, so a listener sees the text that
                // is about to be removed.
                field.textChangeCallback?.invoke(
                    ValuePair(field, field.getFieldValue().toString())
                )
                field.clear()
                Unit
            }

            21 -> ContextCompat.getColor(
                (payload as HintDialogFragment).requireContext(),
                R.color.colorBackgroundTertiary
            )

            23 -> {
                val opt = ((payload as FlagState).configManager as AppConfigManager?)
                    ?.getMiniAppConfig("platformSettings")
                    ?.let { with(JsonUtils) { it.wrapJson() }.getBooleanOpt("isScreenshotEnabled") }
                // A missing config manager, a missing "platformSettings" config or a missing flag
                // all give false.
                opt ?: false
            }

            24 -> {
                // called once up front; the result is not used
                EntranceComponentHolder.component()
                val state = payload as PendingNavigator
                // component() is called again for each field, so every field is read from whatever
                // component() returns at that point.
                VerificationAnalyticsHolder(
                    productName = CameraSupport.getTag(state.fragment.context).toString(),
                    isVoiceover = (EntranceComponentHolder.component().defaults as () -> Any?).invoke() as Boolean,
                    analyticsWrapper = EntranceComponentHolder.component().categoriesCache as AnalyticsTracker,
                    awsManager = EntranceComponentHolder.component().actorCache as AwsAnalytics,
                    extraAnalyticData = state.fragment.flow?.targetAnalyticData
                )
            }

            25 -> (payload as Block).style.iconStyle == IconStyle.CANCELLATION

            // With a null payload the result is null and no cache directory is looked up;
            // otherwise the payload must be a Context.
            26 -> (payload as SupportHolder).payload
                ?.let { FileCacheUtils.getCacheDir(it as Context, "payment") }

            27 -> {
                (payload as ResultItemView).avatarView.setVisibility(8)
                Unit
            }

            // This is looked up on each call, so it returns null when itemRoot has no view with
            // the dismiss id.
            28 -> (payload as PromoViewHolder).itemRoot.findViewById<IconView>(R.id.dismiss)

            else -> {
                // Every kind without its own branch takes this branch, whatever its value, and
                // treats the payload as a MaskedDateEditText.
                val field = payload as MaskedDateEditText
                // An empty raw value leaves the field untouched; otherwise the mask's text is
                // written back and the cursor goes to filledLength, the end of the filled part.
                if (field.mask.rawValue().isNotEmpty()) {
                    val buffer = field.mask
                    field.setText(buffer.toString())
                    field.setSelection(buffer.filledLength())
                }
                Unit
            }
        }
    }
}
