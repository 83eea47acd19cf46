/*
 * Handles the return from an entrance step that leads into a unit. On a successful result with a
 * stored URL, EntranceCallback asks the flow engine's router for a navigator for the parsed URL
 * and opens it on the current activity. When no navigator exists, or it is blocked for the module
 * name, the URL goes to an external ACTION_VIEW intent instead. Whatever the outcome, it then
 * reports the session state to the optional entranceCallback.
 */
package kz.garroro.mobile.builders

import actor.Actor
import actor.ActorCallback
import actor.FlowActivityHost
import analytics.AnalyticData
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import di.DiRegistry
import engine.FlowEngine
import flow.FlowUtils
import kz.garroro.mobile.GarroroKzApp as App
import navigation.DefaultCallerMode
import app.user.session.UserSession
import app.sheet.ActivityTracker
import hm.UrlParser

class MessengerNewUnitBuilder{

    class EntranceCallback(
        private var moduleName: String? = null,
        private var targetUrl: String? = null,
        private var targetAnalyticsData: AnalyticData? = null,
        private var entranceCallback: ((Boolean) -> Unit)? = null
    ) : ActorCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            val target = targetUrl
            val entranceCallback = this.entranceCallback
            // A stored URL and RESULT_OK are both needed; any other result skips navigation but
            // still reaches the callback below.
            if (target != null && resultCode == Activity.RESULT_OK) {
                val appHost = App.actorHost
                val activity = ActivityTracker.currentActivity() as? FlowActivityHost

                // Nothing opens if the current activity is missing or is not a FlowActivityHost.
                if (activity != null) {
                    val navigator = FlowEngine.instance().router.navigator(UrlParser.parse(target))
                    if (navigator == null || navigator.isBlocked(moduleName)) {
                        try {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
                            activity.startActivity(browserIntent)
                        } catch (e: ActivityNotFoundException) {
                            FlowUtils.logger(this).error(null, Exception("No Activity found to handle for url %s".format(target), e))
                        }
                    } else {
                        // Without stored analytics, the module name fills both AnalyticData
                        // fields, so module "chat" gives AnalyticData("chat", "chat").
                        val targetAnalyticsData = targetAnalyticsData ?: AnalyticData(moduleName, moduleName)
                        navigator.open(activity, false, DefaultCallerMode(), targetAnalyticsData, null)
                    }
                }
            }
            entranceCallback?.invoke((DiRegistry.instance().value as UserSession).hasActiveSession())
        }

        /**
         * The entranceCallback lambda is not saved, so restoring does not bring it back.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putString(ARGS_MODULE_NAME, moduleName)
            state.putString(ARGS_TARGET_URL, targetUrl)
            state.putParcelable(ARGS_TARGET_ANALYTICS_DATA, targetAnalyticsData)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            moduleName = bundle.getString(ARGS_MODULE_NAME)
            targetUrl = bundle.getString(ARGS_TARGET_URL)
            targetAnalyticsData = bundle.getParcelable(ARGS_TARGET_ANALYTICS_DATA)
        }

        companion object {
            private const val ARGS_MODULE_NAME = "kz.garroro.mobile.builders.messenger.EntranceCallback#ModuleName"
            private const val ARGS_TARGET_URL = "kz.garroro.mobile.builders.messenger.EntranceCallback#TargetUrl"
            private const val ARGS_TARGET_ANALYTICS_DATA = "kz.garroro.mobile.builders.messenger.EntranceCallback#TargetAnalyticsData"
        }

    }
}
