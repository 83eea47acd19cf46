package app.payment.model

/**
 * Immutable counterpart of ValidationErrorBuilder with the same fields.
 */
data class ValidationError(
    val errorDescription: String? = null,
    val errorTitle: String? = null,
    val offerActions: Any? = null,

    val parameters: ArrayList<Labeled> = arrayListOf(),
    val parametersAttr: HashMap<Any, Any> = hashMapOf(),

    val groups: ArrayList<Any> = arrayListOf(),

    val account: String? = null,
    val amount: String? = null,

    val types: ArrayList<ErrorField> = arrayListOf()
) {
    /**
     * The builder's lists and map are passed by reference, so later changes through the builder
     * show up in this error.
     */
    constructor(builder: ValidationErrorBuilder) : this(
        errorDescription = builder.errorDescription,
        errorTitle = builder.errorTitle,
        offerActions = builder.offerActions,

        parameters = builder.parameters,
        parametersAttr = builder.parametersAttr,

        groups = builder.groups,

        account = builder.account,
        amount = builder.amount,

        types = builder.types
    )
}
