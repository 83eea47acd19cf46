package app.events3

/**
 * The input was submitted; the view model loads the messages since the last one. Carries no data.
 */
data object ShowPreviewEvent : ScreenEvent()
