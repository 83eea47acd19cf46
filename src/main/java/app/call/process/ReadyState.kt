package app.call.process

/**
 * The call panel's state before the process reports anything (no call data loaded or refreshed
 * yet); the call state machine's panel flow starts from it and is reset to it with each new state.
 */
object ReadyState : AttributeChangeListener()
