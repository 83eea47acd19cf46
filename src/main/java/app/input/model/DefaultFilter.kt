package app.input.model

import kotlinx.parcelize.Parcelize

/** The text field's input filter when it neither masks nor formats numbers: text goes in as typed. */
@Parcelize
object DefaultFilter : ParcelableCommand() {
    override fun toString(): String = "Default"
}
