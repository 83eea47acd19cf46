package calendar.intent

/** Applies the selected range and closes the calendar. */
object ApplyRangeIntent : CalendarUiIntent() {
    override fun toString(): String = "ApplyRangeIntent"
}
