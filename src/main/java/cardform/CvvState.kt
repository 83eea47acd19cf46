/*
 * Holds the CVV text with an ExpireDateState, the same state type as the expiry field, and an
 * optional helper text id.
 */
package cardform

import app.dispatch2.ExpireDateState

data class CvvState(
    val value: String,
    val state: ExpireDateState,
    val helperTextId: Int?
)
