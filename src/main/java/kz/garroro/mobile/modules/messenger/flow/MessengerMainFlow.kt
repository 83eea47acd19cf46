/*
 * Root messenger flow that reacts to events from its screens. After each back-stack change it
 * adjusts the toolbar of the top fragment. When auth is required, it either closes the active
 * session or opens authentication with an AuthCallback, which reloads the group list on return.
 * Selecting a group either opens the chat mini app or opens MessengerFlow carrying that group.
 * start must be called to record analytics data and dispatch the START action.
 */
package kz.garroro.mobile.modules.messenger.flow

import android.content.Intent
import android.os.Bundle
import android.view.View
import logging.MessengerLogger
import e60.AppUpdater
import fc0.ActivityNavigator
import fk.AppHolder
import fk.serviceLocator
import go.AnalyticData
import app.flow.base.BaseFlow
import h60.UpdateMode
import hm.UrlParser
import kk.FlowUtils
import kw0.DefaultCallerMode
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.modules.messenger.views.GroupsListFragment
import oo0.FlowActions
import oo0.GroupSelectionAction
import kz.garroro.mobile.core.AuthOption
import app.auth6.AnalyticsEventType as ErrorCode
import app.auth6.SessionCloseInfo as ErrorReport
import app.user.session.UserSession
import uc0.AnalyticsRoute
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import v30.Actor
import v30.ActorCallback
import v30.ActorFragment
import v30.ActorHost
import v30.FlowActivityHost
import w.RemoteConfig
import chatnav.ChatMiniAppArgs
import yw.ActivityLog

class MessengerMainFlow(tag: String, flowManager: FlowManager, activity: FlowActivity) : BaseFlow(tag, flowManager, activity) {

    /**
     * Holds the actor only from the constructor or from onRestoreInstanceState;
     * onSaveInstanceState writes nothing, so while actor is null, onComplete does nothing.
     */
    class AuthCallback(private var actor: Actor? = null) : ActorCallback() {

        /**
         * Walks actor to task host to current flow to the top fragment, and reloads only when that
         * fragment is a GroupsListFragment and a session is active; resultCode and result are
         * ignored.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            ((actor as ActorHost?)?.findTaskHost() as SingleActivity?)?.currentFlow()?.let {
                (it.flowManager?.last() as? GroupsListFragment)?.also {
                    if ((AppHolder.serviceLocator().featureToggle as UserSession).hasActiveSession()) {
                        it.presenter?.reload()
                    }
                }
            }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
        }
    }

    override val flowActivity = activity as FlowActivityHost

    override val isRootFlow = true

    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_messenger)

    val log: ActivityLog = FlowUtils.logFor(this)

    override var miniAppName: String = flowActivity.getString(R.string.messenger_miniapp_name)

    override var targetAnalyticData = AnalyticData(moduleName, null, moduleName)

    /**
     * Lazy, so the logger is built on first access to logger rather than during construction.
     */
    private val loggerHolder = lazy { MessengerLogger(moduleName, this) }

    override val logger: MessengerLogger
        get() = loggerHolder.value

    override val authOption = AuthOption.NONE

    private fun setupTitle() {
        // Uses only the topmost fragment; with an empty back stack nothing changes.
        flowManager.last()?.also { fragment ->
            FlowUtils.toolbarOf(fragment)?.titleImage?.setImageResource(R.drawable.actionbar_logo)
            FlowUtils.toolbarOf(fragment)?.titleImage?.setPadding(0, 0, 0, 0)
            // The logo image is set and padded but ends up hidden.
            FlowUtils.toolbarOf(fragment)?.titleImage?.visibility = View.GONE
        }
    }

    override fun onBackStackChanged(): Boolean {
        setupTitle()
        return false
    }

    fun onAuthRequired(errorCode: String?) {
        // With an active session, the session is closed as a server timeout and the messenger
        // error code goes into extraInfo; without one, authentication is opened instead.
        if ((AppHolder.serviceLocator().featureToggle as UserSession).hasActiveSession()) {
            (AppHolder.serviceLocator().featureToggle as UserSession).closeSession(ErrorReport(
                    ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                    extraInfo = mapOf("code" to "MessengerErrorCode", "error" to errorCode)
            ))
        } else {
            // The callback gets the activity's actor so it can find the current flow when
            // authentication completes.
            ActivityNavigator.navigate(flowActivity, AuthCallback(flowActivity.actor), AnalyticsRoute(UrlParser.analyticDataFor(moduleName)))
        }
    }

    fun showNotificationOfferDialog() {
        flowActivity.openFlow(MessengerFlow::class.java, DefaultCallerMode(), false, FlowActions.NOTIFICATION_OFFER)
    }

    fun onGroupSelected(groupInfo: GroupInfo) {
        // Groups of type "chatMiniapp" go to the chat mini app rather than to MessengerFlow.
        if (groupInfo.type == "chatMiniapp") {
            startChat()
        } else {
            flowActivity.openFlow(MessengerFlow::class.java, DefaultCallerMode(FlowUtils.callerMode(this)), false, GroupSelectionAction(groupInfo))
        }
    }

    private fun startChat() {
        (flowManager.last() as? ActorFragment)?.actor?.also {
            ChatMiniAppArgs(
                flowActivity.getString(R.string.chat_miniapp_name),
                flowActivity.getString(R.string.navigation_item_chat),
                null
            ).open(flowActivity, false, FlowUtils.callerMode(this), targetAnalyticData)
        }
    }

    fun appUpdate() {
        // A missing update version code in the remote config is passed as 0.
        AppUpdater.update(flowActivity, moduleName, RemoteConfig.current().updateVersionCode ?: 0, UpdateMode.REQUIRED)
    }

    fun backToMainPage() {
        val serviceLocator = AppHolder.serviceLocator()
        // If no flow matches the destination parsed from the current URL, nothing is opened.
        val destination = UrlParser.parseDestination(AppHolder.serviceLocator().urlSource.current())
        serviceLocator.flowNavigator.findFlow(destination)?.let { flow ->
            flow.open(flowActivity, true, FlowUtils.callerMode(this), UrlParser.analyticDataFor(moduleName))
        }
    }

    fun start(analyticData: AnalyticData) {
        // Stored before START is dispatched, so startChat later passes this analytics data to the
        // chat mini app.
        targetAnalyticData = analyticData
        flowManager(FlowActions.START)
    }
}
