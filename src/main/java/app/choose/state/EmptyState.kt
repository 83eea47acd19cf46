package app.choose.state

/** Nothing loaded yet: the state flow's first value. */
object EmptyState : ScreenState() {
    override fun toString(): String = "EmptyState"
}
