package operations

import analytics9.TargetAnalyticData
import android.app.Activity
import app.model4.EnablableItem

/**
 * A route whose launch is suspend work (app.actions3.PlatformActionRunner's other kinds, run by [OperationTask]):
 * it gets what the route's navigate got. No route of this version posts such a kind.
 */
interface OperationHandler {

    suspend fun launch(analyticData: TargetAnalyticData, activity: Activity, item: EnablableItem?, forResult: Boolean)
}
