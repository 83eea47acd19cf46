package app.events3

/**
 * The screen reported an error to show; carries no data.
 */
data object ShowErrorEvent : ScreenEvent()
