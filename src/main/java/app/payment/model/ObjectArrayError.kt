package app.payment.model

/**
 * Errors collected for one object array item, keyed by itemId.
 */
data class ObjectArrayError(
    val itemId: String,
    val parameters: ArrayList<Simple>,
    val parametersAttr: HashMap<Any, Any>,
)
