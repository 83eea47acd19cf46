/*
 * Holds the expiry date text, its ExpireDateState and an optional helper text id.
 */
package cardform

import app.dispatch2.ExpireDateState

data class ExpiryDateState(
    val value: String,
    val state: ExpireDateState,
    val helperTextId: Int?,
)
