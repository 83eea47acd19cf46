/*
 * Shows prompts on whichever activity is currently tracked, and offers a coroutine entry point
 * that opens navigation for domain data on the main thread. start and stop succeed at once and do
 * no work. Both show methods do nothing unless the tracked activity is a BaseActivity.
 */
package app.navigation3

import ds.BackgroundTask
import app.flow.async.BaseActivity
import analytics9.TargetAnalyticData as NavigationOptions
import app.chat.action.NavigationData as BaseDomains
import auth.AuthComponent
import deeplink.DeepLinks as ActivityGoto
import app.sheet.ActivityTracker
import app.update3.UpdateController
import app.updatestatus.ActionType
import environment.AppDomainEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kk.FlowUtils
import kz.garroro.mobile.GarroroKzApp

class AppDialogs(private val context: GarroroKzApp, private val appDomainEnvironment: AppDomainEnvironment) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun showRequiredInfo() {
        (ActivityTracker.currentActivity() as? BaseActivity)?.let { activity ->
            val title = context.getString(R.string.base_required_update_title)
            // The required-update flag is cleared only when a BaseActivity is present; with no
            // such activity the flag stays set.
            UpdateRequirement.get().clearRequiresUpdate()
            UpdateController.acceptUpdate(activity, title, ActionType.REQUIRED)
        }
    }

    /**
     * Parses the environment's main URL as a deep link and opens the navigator that the auth
     * component resolves for it; if none resolves, nothing opens.
     */
    fun showInfoDialog() {
        (ActivityTracker.currentActivity() as? BaseActivity)?.let { activity ->
            AuthComponent.get().navigation.resolve(ActivityGoto.parse(appDomainEnvironment.mainUrl()))?.let { navigator ->
                navigator.open(activity, true, FlowUtils.findActivityCallerMode(activity), NavigationOptions(), null)
            }
        }
    }

    companion object {

        /**
         * Moves to the main dispatcher and passes that coroutine scope to AdapterCallbacks, so
         * callers may call this from any dispatcher.
         */
        suspend fun loadDomain(domains: BaseDomains) = withContext(Dispatchers.Main) {
            AdapterCallbacks(domains).openNavigation(this)
        }
    }
}
