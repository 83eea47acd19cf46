package app.input.model

import kotlinx.parcelize.Parcelize

/** The text field's state when it takes no input (its edit mode is not editable). */
@Parcelize
object InactiveState : ParcelableResult() {
    override fun toString(): String = "Inactive"
}
