package app.payment.model

/**
 * Errors collected for one object array item, keyed by itemId.
 */
data class ObjectArrayError(
    val itemId: String,
    val parameters: ArrayList<Simple>,
    val parametersAttr: HashMap<String, String>,
) {
    /**
     * The form the newer payment controller builds for one ticket (label, errors, values), as the
     * older validateObjectArrayParameter builds (itemId, parameters, parametersAttr).
     */
    constructor(label: String, errors: List<Simple>, values: HashMap<String, String>) :
        this(label, ArrayList(errors), values)

    /** The item's attribute errors by parameter id ([parametersAttr]) under the newer payment flow's name. */
    val fields: Map<String, String>
        get() = parametersAttr
}
