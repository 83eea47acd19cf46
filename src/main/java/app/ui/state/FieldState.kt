/*
 * View state pairing an optional field key with an optional validation message, printed as Field.
 */
package app.ui.state

import viewstate.ViewUtils

data class FieldState(
    val key: FieldKey?,
    val validationMessage: String?,
) : ViewUtils() {
    override fun toString(): String = "Field(key=$key, validationMessage=$validationMessage)"
}
