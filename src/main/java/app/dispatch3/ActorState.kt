package app.dispatch3

/**
 * The lifecycle state of a screen's actor, following its activity or fragment. Work runs at once
 * while the screen is created, started or resumed (ordinals 1 to 3), and waits in the queue while
 * it is paused or stopped (4 and 5), to run on the next resume.
 */
enum class ActorState {
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
    ERROR,
}
