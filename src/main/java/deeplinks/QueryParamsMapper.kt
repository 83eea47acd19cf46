package deeplinks

import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows

/**
 * A deep link query's readings under the names the transfers route calls them by
 * (TransfersMiniAppRoute, when it sends a signed-out user through the mini app): the same two its
 * sibling routes read for that call (AuthTransferMiniAppAction, TransferMiniAppAction:
 * buildAnalyticsParams for the analytics params, parseAuthFlows for the argument list).
 */
object QueryParamsMapper {

    @JvmStatic
    fun toAnalyticsParams(startedFrom: String?, queryParameters: Map<String, String?>): Map<String, String> =
        buildAnalyticsParams(startedFrom, queryParameters)

    @JvmStatic
    fun toArguments(queryParameters: Map<String, String?>): List<String> = queryParameters.parseAuthFlows()
}
