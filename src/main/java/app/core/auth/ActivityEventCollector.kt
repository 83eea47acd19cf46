/*
 * Turns values from several flows into UI updates on the single activity, and the constructor's
 * branch number decides how each emitted value is read. Platform settings JSON becomes a bottom
 * navigation config that either rebuilds the tabs or only refreshes their titles. Session open and
 * close states refresh the options menu and start follow-up work chosen by the close reason. A
 * boolean signal reapplies full-screen mode, and network availability goes to the nav container's
 * network listener. Each collector in this package builds one instance with a fixed branch and
 * passes it to a flow's collect.
 */
package app.core.auth

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.core.init.AccountTypeLookup
import analytics9.TargetAnalyticData
import app.di.HtmlFormatter
import entrance2.EntranceDialogs
import app.groups.ui.ActionRunner
import app.json.JsonUtils
import navigation2.BottomNavConfig
import navigation2.BottomTab
import kz.garroro.mobile.core.network.NetworkAvailability
import app.mapping8.PermissionRequester
import app.scope.ScopeUtils
import app.auth6.Closed
import app.auth6.Opened
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import app.session.states.SessionState
import kz.garroro.mobile.core.user.model.UserType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.getCurrentFlow
import app.launch.getNavContainer
import app.launch.reloadBottomNav
import app.launch.setupMiniappTabs
import app.launch.updateMenuTitles
import org.json.JSONObject

// branch selects the collected flow: 0 platform settings, 1 session state, 2 a boolean trigger, anything else network availability
class ActivityEventCollector(
    val activity: SingleActivity,
    val branch: Int,
) : FlowCollector<Any?> {

    /**
     * Each call handles one emitted value on the collecting coroutine. Every cast assumes the
     * flow's value type matches the branch, so a value of another type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                // A null settings value ends this emission without touching the navigation.
                val jsonObject = value as JSONObject? ?: return
                val bottomNavKey = SingleActivity.getBottomNavConfigKey()
                val bottomNavJsonObject = jsonObject.optJSONObject(bottomNavKey) ?: return
                val wrappedJsonObject = JsonUtils.wrapJson(bottomNavJsonObject)
                val bottomTabs = wrappedJsonObject.getSafeObjectArray("bottomTabs", BottomTab.FACTORY)
                val backgroundColor: String? = wrappedJsonObject.getStringOpt("backgroundColor")
                val tabCheckedColor: String? = wrappedJsonObject.getStringOpt("tabCheckedColor")
                val tabUncheckedColor: String? = wrappedJsonObject.getStringOpt("tabUncheckedColor")
                val newConfig = BottomNavConfig(backgroundColor, tabCheckedColor, tabUncheckedColor, bottomTabs)
                // An empty tab list gives no config, so the bar already shown stays as it is.
                val config = if (bottomTabs.isEmpty()) null else newConfig
                if (config != null) {
                    val currentConfig = activity.getNavContainer()?.getNavConfig()
                    // When a container exists, the new config is written into its arguments bundle
                    // before the comparison, whether or not the config changed.
                    activity.getNavContainer()?.arguments?.putParcelable("kz.garroro.mobile.core_common.core.NavContainerFr#bottomNavConfigs", config)
                    // A config that differs from the one the container reports rebuilds the tabs.
                    // An equal config only refreshes the menu titles.
                    if (config != currentConfig) {
                        activity.setupMiniappTabs(config, null)
                    } else {
                        activity.updateMenuTitles(config)
                    }
                }
            }
            1 -> {
                // Only Opened and Closed are handled, and every other state is ignored.
                val sessionState = value as SessionState
                when (sessionState) {
                    is Opened -> {
                        activity.invalidateOptionsMenu()
                        // The permissions dialog is shown only on a first sign-in, and it is
                        // tagged as started from registration.
                        if (sessionState.sessionOpenInfo == SessionOpenInfo.USER_FIRST_SIGN_IN) {
                            activity.showPermissionsDialog(false, TargetAnalyticData(startedFrom = "registration"))
                        }
                        if (EntranceDialogs.findEntranceDialog(activity.supportFragmentManager) != null) {
                            activity.getCurrentFlow()?.onUserSessionOpened(sessionState.configurationsChanged)
                        } else {
                            EntranceDialogs.findEntranceDialog(activity.supportFragmentManager)?.restoredFromState = true
                        }
                    }
                    is Closed -> {
                        val sessionCloseInfo = sessionState.sessionCloseInfo
                        activity.invalidateOptionsMenu()
                        ScopeUtils.clear(activity.backPressDispatcher)
                        (activity.actorRef as PermissionRequester).run()
                        // If the current flow handles the close and returns true, the reason
                        // handling below is skipped. When there is no flow, or the flow returns
                        // false, the code falls through.
                        activity.getCurrentFlow()?.onUserSessionClosed(sessionCloseInfo)?.takeIf { it }?.let { return }
                        val isKidUser = HtmlFormatter.getComponent().userRepository.getUserType() == UserType.KID_USER
                        val reason = sessionCloseInfo.reason
                        // The dispatch uses the reason's declaration position, not its name, so
                        // reordering the reason constants changes which branch runs. Positions 0
                        // and 6 do nothing, and any position above 14 throws.
                        when (reason.ordinal) {
                            0, 6 -> {}
                            1, 9, 13 -> {
                                activity.clearOverlays()
                                if (isKidUser) {
                                    activity.reloadBottomNav()
                                }
                            }
                            2 -> {
                                activity.actor.runOrPost(SingleActivityAction(activity, 0))
                            }
                            3, 5, 10, 14 -> {
                                activity.actor.runOrPost(SessionEndAction(activity, sessionCloseInfo, 0))
                            }
                            4 -> {
                                activity.actor.runWhenReady(ActionRunner(activity, isKidUser, sessionCloseInfo))
                            }
                            7, 8 -> {
                                // The previous user's type picks the branch. Missing old user info
                                // counts as not a kid, so it reloads the bottom navigation.
                                if (sessionState.oldUserInfo?.userType?.equals(UserType.KID_USER) != true) {
                                    activity.reloadBottomNav()
                                } else {
                                    activity.clearOverlays()
                                    AccountTypeLookup.start(activity, null)
                                }
                            }
                            11 -> {
                                val navContainerFragment = activity.getNavContainer()
                                navContainerFragment?.resetTabs()
                            }
                            12 -> {
                                activity.reloadBottomNav()
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    else -> Unit
                }
            }
            2 -> {
                value as Boolean
                // Each emission reapplies the activity's current fullScreenMode field.
                activity.applyFullScreenMode(activity.fullScreenMode)
            }
            else -> {
                val networkAvailability = value as NetworkAvailability
                // Launching in lifecycleScope lets emit return at once. withCreated then waits
                // until the nav container's lifecycle is at least CREATED, and nothing runs if
                // there is no container.
                activity.lifecycleScope.launch {
                    activity.getNavContainer()?.lifecycle?.withCreated {
                        // The container is looked up again inside the block, and nothing is
                        // reported if it has no network listener.
                        val networkListener = activity.getNavContainer()?.getNetworkListener() ?: return@withCreated
                        when (networkAvailability.ordinal) {
                            0 -> networkListener.onNetworkAvailable()
                            1 -> {
                                val dialog = activity.blockingDialog
                                // Network loss is reported only when there is no blocking dialog
                                // or it has been dismissed, while regained network is passed on
                                // without that check.
                                if (dialog == null || dialog.isDismissed()) {
                                    networkListener.onNetworkUnavailable()
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }
    }
}
