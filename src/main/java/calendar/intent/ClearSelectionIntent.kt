package calendar.intent

/** Clears the selected dates. */
object ClearSelectionIntent : CalendarUiIntent() {
    override fun toString(): String = "ClearSelectionIntent"
}
