package platform

import analytics9.TargetAnalyticData
import android.app.Activity
import app.model4.EnablableItem
import kotlinx.coroutines.CoroutineScope
import scopes.ActionScope
import transfer.international.InternationalTransferLauncher
import transfer.international.MiniAppEntry
import kotlin.coroutines.Continuation

/**
 * The international transfer route's launch (app.actions3.PlatformActionRunner kind 2, posted by
 * MiniAppEntry.navigate): loads the transfer and opens its flow, as [InternationalTransferLauncher] does, on the
 * host the scope stands for. The last argument is the continuation slot of the runner's call; it is not used.
 */
class PlatformTask(
    private val route: MiniAppEntry,
    private val analyticData: TargetAnalyticData,
    private val scope: ActionScope,
    private val item: EnablableItem?,
    private val singleFlow: Boolean,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        InternationalTransferLauncher(route, analyticData, scope.activity, item, singleFlow, activity).launch()
    }
}
