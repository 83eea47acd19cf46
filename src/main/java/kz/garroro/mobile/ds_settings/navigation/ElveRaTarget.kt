/*
 * Carries the arguments for opening the ElveRa settings flow across an auth screen, and acts on
 * the result when that screen finishes. The fields are saved into a Bundle and restored together
 * with the actor. onComplete finds the actor's task host. With a target and an active session, it
 * starts ElveRaFlow with a SettingsScreen built from the target's config. Otherwise, with at most
 * one back-stack entry, it opens the environment's main URL through a ScanFactory scanner. Koin
 * supplies each of these services, and only when target is non-null.
 */
package kz.garroro.mobile.ds_settings.navigation

import android.content.Intent
import android.os.Bundle
import analytics9.TargetAnalyticData
import kk.FlowUtils
import app.callback4.ActivityResultCallback
import app.chat.model2.AppUtils
import app.dispatch3.ActorContextElement
import app.di3.AppKoinProvider
import app.flow.async.BaseActivity
import miniapp.core.RouteDefaults
import miniapp.core.ScanFactory
import app.model4.EnablableItem
import app.user.session.UserSession
import environment.AppDomainEnvironment
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import settings.nav.SettingsNavigationTarget

data object ElveRaTarget {

    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean? = null,
        private var name: String? = null,
        private var callerMode: EnablableItem? = null,
        var startedFrom: TargetAnalyticData? = null,
        var target: SettingsNavigationTarget? = null,
        var miniAppName: String? = null,
    ) : ActivityResultCallback() {

        companion object {

            private const val ARGS_NAME =
                    "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.name"

            private const val ARGS_SERVICE_URL =
                    "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.clearFlows"

            private const val ARGS_STARTED_FROM =
                    "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.startedFrom"

            private const val ARG_CALLER_MODE =
                    "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.callerMode"

            private const val ARG_TARGET =
                    "kz.garroro.mobile.core.navigation.targets.settings#target"
            private const val ARG_MINIAPP_NAME =
                    "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.miniAppName"
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.apply {
                // A null clearFlows is stored as true under ARGS_SERVICE_URL, the same default
                // that onComplete applies.
                putBoolean(ARGS_SERVICE_URL, clearFlows ?: true)
                putString(ARGS_NAME, name)
                putParcelable(ARG_CALLER_MODE, callerMode)
                putParcelable(ARGS_STARTED_FROM, startedFrom)
                putParcelable(ARG_TARGET, target)
                putString(ARG_MINIAPP_NAME, miniAppName)
            }
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            bundle.run {
                // getBoolean returns false when the key is absent, so a Bundle not written by
                // onSaveInstanceState restores clearFlows as false, not the true default.
                clearFlows = getBoolean(ARGS_SERVICE_URL)
                name = getString(ARGS_NAME)
                callerMode = getParcelable<EnablableItem>(ARG_CALLER_MODE)
                startedFrom = getParcelable<TargetAnalyticData>(ARGS_STARTED_FROM)
                target = getParcelable<SettingsNavigationTarget>(ARG_TARGET)
                miniAppName = getString(ARG_MINIAPP_NAME)
            }
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Without an actor or a task host there is nothing to navigate from, so the result is
            // dropped.
            val activity = actor?.findTaskHost() ?: return
            // The session is fetched only for a non-null target; a null target leaves userSession
            // null and sends control to the back-stack check.
            val userSession = target?.run {
                AppKoinProvider.get().get<UserSession>()
            }

            if (userSession != null && userSession.hasActiveSession()) {
                val clearFlows = clearFlows ?: true
                val tabId = callerMode
                // Saved analytics take priority; otherwise they are rebuilt from the activity's
                // module title and the stored name.
                val startedFrom = startedFrom ?: getStartedFrom(activity)
                val miniAppName = miniAppName
                val settingsConfig = target?.settingsConfig

                // callerMode becomes the flow mode, falling back to
                // RouteDefaults.COMMON_RETURN_HOME; clearTasks uses clearFlows, which is true when
                // unset.
                activity.startFlow(
                    ElveRaFlow::class.java,
                    mode = tabId ?: RouteDefaults.COMMON_RETURN_HOME,
                    clearTasks = clearFlows,
                    miniAppName = miniAppName,
                ) {
                    it.state.caseNonNull(settingsConfig) { settings ->
                        SettingsScreen(
                            settings = settings,
                            startedFrom = startedFrom,
                        )
                    }
                }
            } else if (activity.navigator().backStackSize() <= 1) {
                // Reached when target is null or the session is inactive, and only while the
                // navigator holds at most one entry; with more entries nothing happens.
                navigateToMain(activity = activity)
            }
        }

        /**
         * The host must be a SingleActivity; any other BaseActivity makes this cast throw.
         */
        private fun getStartedFrom(activity: BaseActivity): TargetAnalyticData {
            return TargetAnalyticData(
                startedFrom = (activity as SingleActivity).getModuleTitle(),
                navigationItemId = name,
            )
        }

        // Opens the app's main page when no other screen is left to return to.
        private fun navigateToMain(activity: BaseActivity) {
            val router = target?.run {
                AppKoinProvider.get().get<ScanFactory>()
            }
            val appDomainEnvironment = target?.run {
                AppKoinProvider.get().get<AppDomainEnvironment>()
            }
            // When target is null, both lookups are null and the safe call skips createScanner
            // together with its argument, so the !! is not reached. Otherwise the scanner opens
            // for a result with the activity's caller mode.
            router?.createScanner(AppUtils.parseDeepLink(appDomainEnvironment!!.mainUrl()))?.run {
                open(
                    caller = activity,
                    forResult = true,
                    item = FlowUtils.findActivityCallerMode(activity),
                    analyticData = this@AuthResultCallback.startedFrom ?: getStartedFrom(activity),
                    bundle = null,
                )
            }
        }
    }
}
