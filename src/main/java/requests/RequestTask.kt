package requests

import analytics9.TargetAnalyticData
import android.app.Activity
import app.domestic.navigation.SubmitTransferCoroutine
import app.domestic.navigation.TransferMiniAppRequest
import app.model4.EnablableItem
import kotlinx.coroutines.CoroutineScope
import scopes.ActionScope
import kotlin.coroutines.Continuation

/**
 * The domestic transfer route's launch (app.actions3.PlatformActionRunner kind 1, posted by
 * TransferMiniAppRequest.navigate): loads the transfer and opens its flow, as [SubmitTransferCoroutine] does, on
 * the host the scope stands for. The last argument is the continuation slot of the runner's call; it is not used.
 */
class RequestTask(
    private val route: TransferMiniAppRequest,
    private val analyticData: TargetAnalyticData,
    private val scope: ActionScope,
    private val item: EnablableItem?,
    private val forceRefresh: Boolean,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        SubmitTransferCoroutine(route, analyticData, scope.activity, item, forceRefresh, activity).run()
    }
}
