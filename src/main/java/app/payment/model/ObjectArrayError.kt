package app.payment.model

/**
 * Errors collected for one object array item, keyed by itemId.
 */
data class ObjectArrayError(
    val itemId: String,
    val parameters: ArrayList<Simple>,
    val parametersAttr: HashMap<String, String>,
) {
    /** The item's attribute errors by parameter id ([parametersAttr]) under the newer payment flow's name. */
    val fields: Map<String, String>
        get() = parametersAttr
}
