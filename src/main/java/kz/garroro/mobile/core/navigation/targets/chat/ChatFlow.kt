/*
 * Hosts the chat screen inside a flow. init stores the app config, an optional group and the
 * target destination, and start turns them into a ChatConfig and pushes a ChatFragment. The chat
 * fragment reports back through a fragment result Bundle. registerFragmentResultListener unpacks
 * each ChatResult and routes it to the delegate, which shows update or alert dialogs, opens links,
 * pops the chat, logs events or updates groups. init must run before start, because start pushes
 * nothing while appConfig is null.
 */
package kz.garroro.mobile.core.navigation.targets.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import chat.AlertError
import chat.AuthRequiredError
import chat.ChatCallbacks
import chat.ChatConfig
import chat.ChatEvent
import chat.ChatMessageError
import chat.UpdateRequiredError

import app.AppHolder
import fk.serviceLocator
import app.strToPhoneNumber

import analytics.AnalyticData

import app.flow.base.BaseFlow

import hm.UrlParser

import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R

import actors.FlowActivityHost

import chatui.AnalyticsResult
import chatui.ChatFragment
import chatui.ChatResult
import chatui.CloseResult
import chatui.ErrorResult
import chatui.GroupEventResult
import chatui.GroupUpdateResult
import app.imagepicker.UrlResult

import chatnav.ChatFragmentTransaction
import chatnav.ChatMiniAppArgs

import app.kid.AlertDialogBuilder

import config.BuildConfigHolder

import appupdate.AppUpdater

import kz.garroro.mobile.core.update.model.CustomUpdateType as UpdateMode

import kk.errorLogger
import fragments.getCallerMode
import fragments.getContainerActivity
import fragments.getTabFlowFragment

import navigator.ActivityNavigator

import qo.Destination

import app.auth6.AnalyticsEventType as ErrorCode
import app.auth6.SessionCloseInfo as ErrorReport
import app.user.session.UserSession

import appearance.AppearanceHolder

import route.AnalyticsRoute

import remoteconfig.RemoteConfig

import appconfig.AppConfig

import groups.GroupDb

import chatparams.ChatParams

import logging.MessengerLogger

internal class ChatFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(tag, flowManager, activity) {

    override val flowActivity = activity as FlowActivityHost
    /**
     * Both fields hold the module name until start replaces this with its argument. It is then
     * used for routed links and the sign-in retry.
     */
    override var targetAnalyticData: AnalyticData = AnalyticData(moduleName, moduleName)

    override var miniAppName = flowActivity.getString(R.string.chat_miniapp_name)
    override val logger: MessengerLogger by lazy { MessengerLogger(this) }

    /**
     * These are set by init. Only targetUrl is written in onSaveState, so after a restore
     * appConfig and groupDb stay null until init runs again.
     */
    private var appConfig: AppConfig? = null
    private var groupDb: GroupDb? = null
    private var targetUrl: Destination? = null

    override val isRestorable: Boolean = true

    private val actor = flowActivity.actor
    /**
     * Performs the host-side action for each ChatResult passed on by
     * registerFragmentResultListener.
     */
    private val delegate: ChatCallbacks = object : ChatCallbacks {
        override fun onError(error: ChatMessageError) {
            when (error) {
                is UpdateRequiredError -> {
                    // findTaskHost may return null and is passed through as is. A missing
                    // latestVersionCode is sent as 0.
                    val activity = actor.findTaskHost()
                    val title = actor.getContextOrNull()?.getString(R.string.navigation_item_messenger)
                    AppUpdater.showUpdateDialog(
                        activity,
                        title,
                        RemoteConfig.current().latestVersionCode ?: 0,
                        UpdateMode.REQUIRED
                    )
                }

                is AlertError -> {
                    AlertDialogBuilder(title = error.title, message = error.message)
                        .show(actor.getContextOrNull())
                }

                is AuthRequiredError -> {
                    // The failed chat is popped before the session is closed or sign-in starts.
                    closeChat()
                    onAuthRequired()
                }
            }
        }

        override fun onOpenUrl(url: String) {
            val activity = actor.findTaskHost() ?: return
            val serviceLocator = AppHolder.serviceLocator()
            // A link the app router resolves opens in-app, using the last fragment's caller mode
            // and targetAnalyticData. Any other URL goes to an ACTION_VIEW intent, and if no app
            // can handle it the error is only logged.
            val target = serviceLocator.router.findTarget(UrlParser.parse(url))
            if (target == null) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    errorLogger().error(
                        null,
                        Exception(String.format("No Activity found to handle for url %s", url), e)
                    )
                }
            } else {
                target.open(
                    activity,
                    false,
                    getLastFragment()?.getCallerMode(),
                    targetAnalyticData,
                    null
                )
            }
        }

        override fun onClose() {
            closeChat()
        }

        override fun onEvent(name: String, params: Map<String, String?>) {
            logger.logEvent(name, params)
        }

        override fun onGroup(groupId: String, event: ChatEvent) {
            // События с порядковыми номерами 1 и 3 скрывают тулбар, 3 ещё и открывает группу
            when (event.ordinal) {
                1 -> getLastFragment()?.let { hideToolbar(it) }
                3 -> {
                    BuildConfigHolder.appComponent().chatPresenter.onGroupOpened(groupId)
                    getLastFragment()?.let { hideToolbar(it) }
                }
            }
        }

        override fun onGroupUpdate(groupId: String, enabled: Boolean) {
            // If getController(false) returns null, the group is not updated.
            BuildConfigHolder.appComponent().messengerProvider.getController(false)
                ?.updateGroup(groupId, enabled)
        }
    }

    init {
        // The listener is bound to the last fragment's tab flow fragment, which changes as
        // fragments attach, so it is registered again on each attach. Setting a listener for the
        // same request key replaces the previous one.
        flowManager.fragmentManager().addFragmentOnAttachListener { _, _ ->
            registerFragmentResultListener()
        }
    }

    /**
     * FragmentManager throws IllegalStateException when the back stack is popped after state is
     * saved. In that case the close is simply skipped.
     */
    private fun closeChat() {
        // popBackStack() is called only while the state is not saved yet.
        flowManager.fragmentManager().also { fragmentManager ->
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack()
            }
        }
    }

    /**
     * Missing chat settings fall back to a 15000 ms connect timeout, a 1000 ms resend delay, "qHD"
     * video and a 40960 maximum message length; retryMultiplier has no default. Group phone, fio
     * and title win over the settings values, one field at a time. For example, a group with a
     * phone but no fio gives the group's phone and the settings fio. The microphone flag is false
     * when the controller or its preferences are missing. toParams must return a LinkedHashMap, or
     * the cast throws.
     */
    private fun getChatConfig(
        appConfig: AppConfig,
        group: GroupDb?,
        analyticData: AnalyticData,
        targetUrl: Destination?,
    ): ChatConfig =
        ChatConfig(
            appConfig.chatSettings?.connectTimeoutMs ?: 15000,
            appConfig.chatSettings?.resendDelayMs ?: 1000,
            appConfig.chatSettings?.retryMultiplier,
            AppearanceHolder.currentTheme(),
            ChatParams(
                group?.groupType,
                group?.phone ?: appConfig.chatSettings?.phone,
                group?.fio ?: appConfig.chatSettings?.fio,
                group?.title?.strToPhoneNumber() ?: appConfig.chatSettings?.title?.strToPhoneNumber(),
                analyticData.toParams() as LinkedHashMap,
                targetUrl?.toString(),
            ),
            AppHolder.serviceLocator().localeHolder.currentLanguage().locale,
            actor.getContextOrNull()?.getString(R.string.fileprovider_authority),
            BuildConfigHolder.appComponent().messengerProvider.getController(false)
                ?.preferences?.getBoolean("SHOW_CHAT_MICROPHONE", false) ?: false,
            appConfig.chatSettings?.gcmSenderId,
            appConfig.chatSettings?.gcmApplicationId,
            appConfig.chatOptions,
            actor.getContextOrNull()?.getString(R.string.app_name),
            appConfig.chatSettings?.videoQuality ?: "qHD",
            appConfig.chatSettings?.maxMessageLength ?: 40960
        )

    /**
     * Only stores the values; nothing is shown until start is called.
     */
    fun init(
        appConfig: AppConfig,
        groupDb: GroupDb?,
        targetUrl: Destination?,
    ) {
        this.appConfig = appConfig
        this.groupDb = groupDb
        this.targetUrl = targetUrl
    }

    fun start(analyticData: AnalyticData) {
        // This is updated even when appConfig is null and no fragment is pushed.
        targetAnalyticData = analyticData
        this.appConfig?.let {
            val chatConfig = getChatConfig(it, groupDb, analyticData, targetUrl)
            val fragment = ChatFragment.newInstance(chatConfig)
            flowManager.push(ChatFragmentTransaction(fragment))
        }
    }

    /**
     * Treats the newest fragment in the manager as the current screen; returns null when there are
     * none.
     */
    private fun getLastFragment(): Fragment? =
        flowManager.fragmentManager().fragments.lastOrNull()

    private fun hideToolbar(fragment: Fragment) {
        fragment.getContainerActivity()?.hideToolbar()
    }

    /**
     * In the logged-in branch, the session is closed with SESSION_TIMEOUT_BY_SERVER and a "code"
     * extra. featureToggle is cast to UserSession, so it must be one.
     */
    private fun onAuthRequired() {
        // Авторизованному пользователю сообщается о таймауте сессии,
        // иначе открывается вход, после которого чат открывается снова.
        if(
            AppHolder.serviceLocator().authState.isLoggedIn()
        ) {
            (AppHolder.serviceLocator().featureToggle as UserSession).closeSession(
                ErrorReport(
                    ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                    extraInfo = mapOf(
                        "code" to "MessengerErrorCode"
                    )
                )
            )
        }
        else {
            // The retry carries the chat mini app name, the chat navigation item and the same
            // targetUrl. clearFlows is false and targetAnalyticData is passed as startedFrom, so
            // AuthCallback can rebuild the chat after sign-in.
            ActivityNavigator.startAuth(
                flowActivity,
                AuthCallback(
                    actor,
                    ChatMiniAppArgs(
                        flowActivity.getString(R.string.chat_miniapp_name),
                        flowActivity.getString(R.string.navigation_item_chat),
                        targetUrl,
                    ),
                    false,
                    targetAnalyticData
                ),
                AnalyticsRoute(targetAnalyticData)
            )
        }
    }

    private fun registerFragmentResultListener() {
        // Returns without registering when there is no last fragment or its tab flow fragment is
        // not a Fragment. The next attach or restore tries again.
        val fragment = getLastFragment()?.getTabFlowFragment() as? Fragment ?: return
        flowManager.fragmentManager().setFragmentResultListener(
            "kz.garroro.mobile.feature_chat.ChatHelper#RequestKey", fragment
        ) { _, bundle ->
            val result = bundle.getParcelable<ChatResult>("kz.garroro.mobile.feature_chat.ChatHelper#ResultKey")
            // A null result, or any other ChatResult type, matches no branch and is dropped.
            when (result) {
                is ErrorResult -> {
                    delegate.onError(result.error)
                }

                is UrlResult -> {
                    delegate.onOpenUrl(result.url)
                }

                is CloseResult -> {
                    delegate.onClose()
                }

                is AnalyticsResult -> {
                    delegate.onEvent(result.name, result.params)
                }

                is GroupEventResult -> {
                    delegate.onGroup(result.groupId, result.event)
                }

                is GroupUpdateResult -> {
                    delegate.onGroupUpdate(result.groupId, result.enabled)
                }
            }
        }
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        targetUrl = state.getParcelable(KEY_TARGET_URL)
        // Fragment result listeners are not kept in saved state, so the listener must be
        // registered again here.
        registerFragmentResultListener()
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // Only targetUrl is persisted, under KEY_TARGET_URL, and onRestoreState reads it back.
        state.putParcelable(KEY_TARGET_URL, targetUrl)
    }

    companion object {
        private const val KEY_TARGET_URL = "ChatFlow#targetUrl"
    }
}
