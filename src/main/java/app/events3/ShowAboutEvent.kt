package app.events3

/**
 * The chat's "about" item was chosen (menu or toolbar); carries no data.
 */
data object ShowAboutEvent : ScreenEvent()
