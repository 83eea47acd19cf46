/*
 * Waits for the host's navigation container, then launches AwaitFragmentCoroutine2 on it and
 * suspends until that resumes the continuation with a flow. A non-null flow is passed to onResult,
 * and if no container appears nothing is launched.
 */
package app.flow.async

import androidx.lifecycle.lifecycleScope
import app.flow.base.BaseFlow
import app.model4.EnablableItem
import app.nav.AwaitFragmentCoroutine2
import app.launch.NavContainerFragment
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kz.garroro.mobile.core.SingleActivity

internal class AwaitFragmentCoroutine(
    private val host: BaseActivity,
    private val activityClass: Class<*>,
    private val flowHandler: EnablableItem,
    private val replaceStack: Boolean,
    private val route: String,
    private val onResult: (BaseFlow) -> Unit,
) {

    suspend fun run() {
        var container = host.currentNavContainer()

        // Waits for the container, checking every 5 ms at most 200 times.
        var attempts = 0
        // With 200 waits of 5 ms each, the delays add up to about one second before giving up.
        while (container == null && attempts < 200) {
            attempts++
            delay(5)
            container = host.currentNavContainer()
        }

        (host as SingleActivity).currentFlow?.flowManager?.executeTransaction { popTo("kz.garroro.mobile.SessionClosedNoticeDialog#transactionTag") }
        // The session notice is popped before this check, even when no container was found.
        if (container == null) return
        val fragment = container as NavContainerFragment
        // The continuation is handed to AwaitFragmentCoroutine2, which must resume it for run to
        // continue, and the launch waits until the fragment is at least RESUMED.
        val result = suspendCoroutine<BaseFlow?> { continuation ->
            fragment.lifecycleScope.launchWhenResumed(
                AwaitFragmentCoroutine2(
                    flowHandler,
                    fragment,
                    route,
                    continuation,
                    activityClass,
                    replaceStack,
                    null,
                ),
            )
        }
        if (result != null) {
            onResult(result)
        }
    }
}
