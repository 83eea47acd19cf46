/*
 * Holds a label, an endpoint and an optional, untyped request parameter map.
 */
package transfer.actions

data class TransactionActionModel(
    val label: String,
    val endpoint: String,
    val requestParams: Map<*, *>?,
)
