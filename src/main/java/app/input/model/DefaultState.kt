package app.input.model

import kotlinx.parcelize.Parcelize

/** The text field's normal state: editable, no error. */
@Parcelize
object DefaultState : ParcelableResult() {
    override fun toString(): String = "Default"
}
