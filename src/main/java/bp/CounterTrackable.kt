package bp

/**
 * A widget whose view counter can report it as seen: the counter with [counterId][onCounterViewed]
 * has come into view, and the widget sends its "viewed" event.
 */
interface CounterTrackable {
    fun onCounterViewed(counterId: Int)
}
