/*
 * Opens the navigation data's url from the current activity. Query parameters that have a value
 * are appended to the url first. The result is then resolved as a deep link through the auth
 * component's navigation manager. A resolved destination whose name differs from the title is
 * opened inside the app; otherwise the url goes to the system as a VIEW intent. Nothing happens
 * when the current activity is not a BaseActivity.
 */
package app.navigation3

import app.sheet.ActivityTracker
import analytics9.TargetAnalyticData
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.flow.async.BaseActivity
import kk.FlowUtils
import app.chat.action.NavigationData
import kotlinx.coroutines.CoroutineScope
import app.chat.model2.DeepLink2
import app.logging.logger
import kz.garroro.mobile.core.navigation.NavigationManager
import auth.AuthComponent

class AdapterCallbacks(val navigationData: NavigationData) {

    fun openNavigation(scope: CoroutineScope) {
        val activity = ActivityTracker.currentActivity() as? BaseActivity
        if (activity != null) {
            val title = activity.getString(2131952585)
            var url = navigationData.url
            val queryParams = navigationData.queryParams
            // A null or empty parameter map leaves the url exactly as given.
            if (queryParams != null && !queryParams.isEmpty()) {
                val builder = Uri.parse(url).buildUpon()
                val queryParamsMap = navigationData.queryParams ?: emptyMap()

                // Only parameters with a value are appended to the url.
                val nonNullParams = LinkedHashMap<String, String>()
                for (entry in queryParamsMap) {
                    val key = entry.key
                    val value = entry.value
                    if (value != null) {
                        nonNullParams[key] = value
                    }
                }
                for ((key, value) in nonNullParams) {
                    builder.appendQueryParameter(key, value)
                }

                url = builder.build().toString()

            }

            // Throws if the navigation data carries no url.
            val link = url!!
            val component = AuthComponent.get()
            val uri = Uri.parse(link)

            val destination = (component.navigationManager as NavigationManager).resolve(DeepLink2(uri))
            // An unresolved link, or a destination whose name matches the title, falls through to
            // the external VIEW intent.
            if (destination != null && !destination.matchesName(title)) {
                destination.open(
                    activity,
                    false,
                    FlowUtils.findActivityCallerMode(activity),
                    TargetAnalyticData(title, title),
                    null
                )
            } else {
                // When no installed app can handle the url, the failure is logged through the
                // scope's logger and not rethrown.
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                    scope.logger().error(Exception(String.format("No Activity found to handle for url %s", link), e))
                }
            }
        }
    }
}
