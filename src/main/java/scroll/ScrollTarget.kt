package scroll

/**
 * Where the messages list scrolls to when a presence status (someone typing) is shown; the one
 * target there is, the default of PollState.scrollTo.
 */
object ScrollTarget {
    override fun toString(): String = "ScrollTarget"
}
