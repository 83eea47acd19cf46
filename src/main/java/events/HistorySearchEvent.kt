package events

import analytics9.NamedWithParameters
import analytics9.Params

/**
 * An event of the payments history search screen (HistorySearchFragment): the screen opened (only the
 * session id), a result list got (the text and the result count) or a result tapped (also its 1-based
 * order, its title and its payment id). Every event of one screen shares the session id; a parameter that
 * is not given is left out.
 */
class HistorySearchEvent(
    searchText: String? = null,
    sumCount: Int? = null,
    order: Int? = null,
    sessionId: String? = null,
    sumResult: String? = null,
    orderId: String? = null,
) : NamedWithParameters {

    override val name: String = "payments_history_search"

    override val parameters: Params = Params(
        "search_text" to searchText,
        "sum_count" to sumCount?.toString(),
        "order" to order?.toString(),
        "session_id" to sessionId,
        "sum_result" to sumResult,
        "order_id" to orderId,
    )
}
