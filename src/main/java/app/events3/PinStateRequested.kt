package app.events3

/**
 * The chat's pinned messages were asked for: ChatViewModel loads them and emits the pin state (InitialStateLambda). Carries no data.
 */
data object PinStateRequested : ScreenEvent()
