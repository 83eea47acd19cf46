package app.choose.state

/** The shown history is dropped because a new date range is being loaded. */
object ClearState : ScreenState() {
    override fun toString(): String = "ClearState"
}
