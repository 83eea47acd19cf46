/*
 * Lifecycle stages; comparing these values follows declaration order, INITIALIZED first.
 */
package kz.garroro.mobile.core

internal enum class State {
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
