package operations

import analytics9.TargetAnalyticData
import android.app.Activity
import app.model4.EnablableItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The launch of an [OperationHandler] route (app.actions3.PlatformActionRunner's other kinds). The last argument
 * is the continuation slot of the runner's call; it is not used.
 */
class OperationTask(
    private val handler: OperationHandler,
    private val analyticData: TargetAnalyticData,
    private val activity: Activity,
    private val item: EnablableItem?,
    private val forResult: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        handler.launch(analyticData, activity, item, forResult)
    }
}
