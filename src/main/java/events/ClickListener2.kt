package events

/**
 * A listener that is asked whether it takes an [EventRepository] and is told when one is toggled
 * ([from] is the state before the toggle). app.screens.ScreenFactory implements it as a no-op.
 */
interface ClickListener2 {
    fun accepts(event: EventRepository?): Boolean

    fun onToggle(event: EventRepository?, from: Boolean)
}
