package app.payment.model

import app.json.StateHolder

/**
 * Immutable counterpart of ValidationErrorBuilder with the same fields.
 */
data class ValidationError(
    val errorDescription: String? = null,
    val errorTitle: String? = null,
    val offerActions: List<StateHolder>? = null,

    val parameters: ArrayList<Labeled> = arrayListOf(),
    val parametersAttr: HashMap<String, String> = hashMapOf(),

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

    /**
     * The attribute errors by parameter id ([parametersAttr]) under the name the newer payment flow
     * reads for ATTRIBUTES, as the older ProcessActionResultHandler reads parametersAttr there.
     */
    val fieldErrors: Map<String, String>
        get() = parametersAttr

    /**
     * [types], [parametersAttr] and [parameters] under the names the newer page screen reads when it checks one
     * field: ATTRIBUTES reports the first errored attribute's parameter id, PARAMETERS the per-field errors.
     */
    val errorTypes: ArrayList<ErrorField>
        get() = types

    val attributeErrors: HashMap<String, String>
        get() = parametersAttr

    val parameterErrors: ArrayList<Labeled>
        get() = parameters

    /** [parameters] under the name the newer page callbacks read, as ValidationErrorBuilder.errors. */
    val errors: ArrayList<Labeled>
        get() = parameters
}
