package app.choose.state

/** The screen hides what the previous state showed. */
object HideState : ScreenState() {
    override fun toString(): String = "HideState"
}
