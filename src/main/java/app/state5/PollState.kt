/*
 * UI event from a presence update, carrying the typing duration and a scroll target.
 */
package app.state5

import scroll.ScrollTarget

data class PollState(
    val scrollTo: ScrollTarget = ScrollTarget,
    val typingDuration: Long
) : UiEvent() {
    override fun toString(): String = "PresenceStatus(scrollTo=$scrollTo, typingDuration=$typingDuration)"
}
