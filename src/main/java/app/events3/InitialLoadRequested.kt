package app.events3

/**
 * The chat's first load was asked for: ChatViewModel runs loadInitialChat. Carries no data.
 */
data object InitialLoadRequested : ScreenEvent()
