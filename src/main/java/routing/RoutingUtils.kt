package routing

import app.model4.EnablableItem
import kk.FlowUtils
import kz.garroro.flow.activity.FlowActivity

/**
 * The routing helpers under the names the transfers route calls them by (TransfersMiniAppRoute); they
 * are kk.FlowUtils' helpers:
 * - [pairOrNull]: both values as a pair, or null when either is null (FlowUtils.pairOfNotNull);
 * - [defaultItem]: the item a route opened from [activity] gets, the container mode of the flow the
 *   activity shows, as PaymentBinding opens a route from its activity (FlowUtils.findActivityCallerMode).
 */
object RoutingUtils {

    @JvmStatic
    fun <A : Any, B : Any> pairOrNull(first: A?, second: B?): Pair<A, B>? = FlowUtils.pairOfNotNull(first, second)

    @JvmStatic
    fun defaultItem(activity: FlowActivity): EnablableItem? = FlowUtils.findActivityCallerMode(activity)
}
