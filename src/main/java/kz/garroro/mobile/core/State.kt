package kz.garroro.mobile.core

/**
 * Lifecycle steps in the order they happen.
 */
private enum class State {
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
