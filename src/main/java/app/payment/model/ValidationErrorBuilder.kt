package app.payment.model

import app.json.StateHolder

/**
 * Mutable accumulator for validation results, turned into an immutable ValidationError by its
 * secondary constructor.
 */
data class ValidationErrorBuilder(
    var errorDescription: String? = null,
    var errorTitle: String? = null,
    var offerActions: List<StateHolder>? = null,

    val parameters: ArrayList<Labeled> = arrayListOf(),
    val parametersAttr: HashMap<String, String> = hashMapOf(),

    val groups: ArrayList<Any> = arrayListOf(),

    var account: String? = null,
    var amount: String? = null,

    val types: ArrayList<ErrorField> = arrayListOf()
) {
    /**
     * The first account or amount message becomes the general description only while neither a
     * title nor a description is set.
     */
    fun setAccountError(errorDescription: String) {
        types.addUnique(ErrorField.ACCOUNT)
        account = errorDescription
        if (errorTitle == null && this.errorDescription == null) {
            this.errorDescription = errorDescription
        }
    }

    /**
     * [setAccountError] under the name the newer payment flow calls where the older
     * ProcessController.checkAccount adds its account error (no account selected, or an account
     * with an offer); the flow's lone-ACCOUNT branch then shows the account's offer or the picker.
     */
    fun setCommonError(errorDescription: String) = setAccountError(errorDescription)

    fun setAmountError(errorDescription: String) {
        types.addUnique(ErrorField.AMOUNT)
        amount = errorDescription
        if (errorTitle == null && this.errorDescription == null) {
            this.errorDescription = errorDescription
        }
    }

    /**
     * Every error is kept in parameters, while types records each ErrorField kind only once
     * through addUnique.
     */
    fun addError(error: Labeled) {
        if (error is ObjectArray) {
            // mark attributes when any item has attribute errors
            if (error.objectArrayErrors.find { it.parametersAttr.isNotEmpty() } != null) {
                types.addUnique(ErrorField.ATTRIBUTES)
            }
        }

        parameters.add(error)
        types.addUnique(ErrorField.PARAMETERS)

        // Only the first error that supplies a title sets it; later errors never overwrite it.
        if (errorTitle == null) {
            if (error is Simple) {
                errorTitle = error.message
            } else if (error is ObjectArray) {
                // try to find message in object array errors
                error.objectArrayErrors.forEach { objectArrayError ->
                    objectArrayError.parameters.firstOrNull()?.let {
                        // No break here, so with several items the last one holding a parameter
                        // wins.
                        errorTitle = it.message
                    }
                }
            }
        }
    }

    /**
     * [errorTitle] and [errorDescription] under the names the newer payment flow uses: it fills
     * them the same way, the first error setting them only while neither is set.
     */
    var title: String?
        get() = errorTitle
        set(value) {
            errorTitle = value
        }

    var message: String?
        get() = errorDescription
        set(value) {
            errorDescription = value
        }

    /** The attribute errors by id ([parametersAttr]) under the newer payment flow's name. */
    val attributeErrors: HashMap<String, String>
        get() = parametersAttr

    /** The errors added so far ([parameters]) under the name the newer payment controller reads. */
    val errors: ArrayList<Labeled>
        get() = parameters

    /** [types] under the name the newer payment flow (app.form.PaymentFlow) reads it by. */
    val fields: ArrayList<ErrorField>
        get() = types

    override fun toString(): String =
        "Builder(errorDescription=$errorDescription, errorTitle=$errorTitle, offerActions=$offerActions, parameters=$parameters, parametersAttr=$parametersAttr, groups=$groups, account=$account, amount=$amount, types=$types)"
}
