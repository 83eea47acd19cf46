/*
 * Gathers the validation failures of a payment into one ValidationError through the mutable
 * Builder. Each add method stores its data and records its Type in types. Most add methods also
 * fill errorTitle or errorDescription, but only while both are still empty, so the earliest such
 * call usually sets the headline text. addAttributeError and addOfferAsErrorActions overwrite that
 * text instead. build turns the builder into the immutable error, or into null when no add method
 * has run.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.ACCOUNT
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.AMOUNT
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.ATTRIBUTES
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.EXTERNAL_ACCOUNT
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.GROUPS
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.OFFER_ERROR
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type.PARAMETERS
import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.view.widgets.alert.Action

data class ValidationError constructor(
    val errorDescription: String?,
    val errorTitle: String?,
    val offerActions: List<Action>?,
    val parameters: List<ParameterError>,
    val parametersAttr: Map<String, String>,
    val groups: List<ParameterGroupData>,
    val account: String?,
    val amount: String?,
    val types: List<Type>,
) {

    /**
     * The builder's lists and map are passed as references, so add calls made after build also
     * change the built error.
     */
    constructor(data: Builder) : this(
        errorDescription = data.errorDescription,
        errorTitle = data.errorTitle,
        offerActions = data.offerActions,
        parameters = data.parameters,
        parametersAttr = data.parametersAttr,
        groups = data.groups,
        account = data.account,
        amount = data.amount,
        types = data.types,
    )

    enum class Type(name: String? = null) {
        ACCOUNT(name = "account"),
        EXTERNAL_ACCOUNT(name = "account"),
        AMOUNT(name = "amount"),
        OFFER_ERROR,
        PARAMETERS,
        GROUPS,
        ATTRIBUTES,
    }

    data class Builder constructor(
        var errorDescription: String? = null,
        var errorTitle: String? = null,
        var offerActions: List<Action>? = null,
        val parameters: MutableList<ParameterError> = mutableListOf(),
        val parametersAttr: HashMap<String, String> = hashMapOf(),
        val groups: MutableList<ParameterGroupData> = mutableListOf(),
        var account: String? = null,
        var amount: String? = null,
        val types: MutableList<Type> = mutableListOf(),
    ) {
        /**
         * A fresh Builder().build() returns null, because types starts empty and only the add
         * methods fill it.
         */
        fun build() = if (types.isNotEmpty()) ValidationError(this) else null

        fun addInvalidParameter(error: ParameterError) {
            // ATTRIBUTES is recorded when any object error inside the array has attribute errors,
            // even though parametersAttr itself is not filled here.
            if (error is ParameterError.ObjectArray && error.objectArrayErrors.firstOrNull { it.parametersAttr.isNotEmpty() } != null) {
                if (!types.contains(ATTRIBUTES)) {
                    types.add(ATTRIBUTES)
                }
            }
            parameters.add(error)
            if (!types.contains(PARAMETERS)) {
                types.add(PARAMETERS)
            }
            // A title is only taken from a parameter error while no title exists, so the first
            // titled parameter error keeps its text.
            if (errorTitle == null) {
                when (error) {
                    is ParameterError.Simple -> {
                        errorTitle = error.message
                    }
                    is ParameterError.ObjectArray -> {
                        // every object error with a message overrides the previous one
                        error.objectArrayErrors.forEach { objErr ->
                            objErr.parameters.firstNotNullOfOrNull { it.message }?.let { errorTitle = it }
                        }
                    }
                    else -> Unit
                }
            }
        }

        fun addAccountError(errorDescription: String) {
            if (!types.contains(ACCOUNT)) {
                types.add(ACCOUNT)
            }
            account = errorDescription

            // The description is adopted only when neither a title nor a description is set yet,
            // so an earlier error's text wins.
            if (errorTitle == null && this.errorDescription == null) {
                this.errorDescription = errorDescription
            }
        }

        /**
         * Unlike addAccountError, the account field is left unchanged, and a null description
         * leaves errorDescription null.
         */
        fun addExternalAccountError(errorDescription: String?) {
            if (!types.contains(EXTERNAL_ACCOUNT)) {
                types.add(EXTERNAL_ACCOUNT)
            }
            if (errorTitle == null && this.errorDescription == null) {
                this.errorDescription = errorDescription
            }
        }

        fun addAmountError(errorDescription: String) {
            if (!types.contains(AMOUNT)) {
                types.add(AMOUNT)
            }
            amount = errorDescription

            if (errorTitle == null && this.errorDescription == null) {
                this.errorDescription = errorDescription
            }
        }

        fun addAttributeError(parameter: String, errorDescription: String? = null, errorTitle: String? = null) {
            // the stored text may be null when neither title nor description is given
            @Suppress("UNCHECKED_CAST")
            (parametersAttr as MutableMap<String, String?>)[parameter] = errorTitle ?: errorDescription
            if (!types.contains(ATTRIBUTES)) {
                types.add(ATTRIBUTES)
            }

            // The title is only set while nothing is set, but the description below is always
            // overwritten, even with null, replacing text from earlier errors.
            if (this.errorTitle == null && this.errorDescription == null) {
                this.errorTitle = errorTitle
            }
            this.errorDescription = errorDescription
        }

        fun addInvalidGroup(group: ParameterGroupData, errorDesc: String? = null) {
            // The group's own errorMessage is replaced by errorDesc, even when that is null.
            groups.add(group.copy(errorMessage = errorDesc))
            if (!types.contains(GROUPS)) {
                types.add(GROUPS)
            }
            if (errorTitle == null && errorDescription == null) {
                // With constraints errorTitle "T" and errorMessage "M", the title becomes "T" and
                // the description "M". Without errorTitle, the title becomes "M", or errorDesc
                // when "M" is absent, and the description stays unset.
                this.errorTitle = group.constraints?.errorTitle ?: group.constraints?.errorMessage ?: errorDesc
                if (group.constraints?.errorTitle != null) {
                    this.errorDescription = group.constraints?.errorMessage ?: errorDesc
                }
            }
        }

        /**
         * Unconditionally replaces the title, description and actions. OFFER_ERROR is added
         * without the duplicate check, so repeated calls list it more than once.
         */
        fun addOfferAsErrorActions(title: String?, description: String?, offerActions: List<Action>?) {
            errorTitle = title
            errorDescription = description
            this.offerActions = offerActions
            // account receives the description just assigned, which may be null.
            account = errorDescription
            types.add(OFFER_ERROR)
        }
    }
}
