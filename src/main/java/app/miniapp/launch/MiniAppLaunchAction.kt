package app.miniapp.launch

import analytics9.TargetAnalyticData
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.model2.DeepLink2
import app.core.init.AccountTypeLookup
import app.navigation3.UrlOpener
import kotlinx.coroutines.launch

/**
 * A mini-app launch posted to an activity's actor; [kind] selects what [invoke] runs, and the four
 * slots hold its arguments as the posting code passes them.
 * - 0 (MiniAppLaunchRequest.navigate): caller, request, analytics, exit animation; runs
 *   [launchMiniAppJob] in the caller's lifecycle scope.
 * - 1 (UrlOpener mode 0): clearTabs, activity, link, analytics. With clearTabs the link opens in a
 *   new SingleActivity task (the tabs are dropped); otherwise the link's mini-app route is resolved
 *   as UrlOpener resolves it and opened on the activity. A link with no route opens nothing.
 */
class MiniAppLaunchAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int = 1,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val caller = first as Activity
                (caller as? LifecycleOwner)?.lifecycleScope?.launch {
                    launchMiniAppJob(caller, second as MiniAppLaunchRequest, third as TargetAnalyticData, fourth as Boolean)
                }
            }
            else -> {
                val activity = second as Activity
                val link = third as DeepLink2
                if (first as Boolean) {
                    AccountTypeLookup.openSingleActivity(activity, link)
                } else {
                    UrlOpener(0).resolve(link)?.open(activity, false, null, fourth as TargetAnalyticData, null)
                }
            }
        }
        return Unit
    }
}
