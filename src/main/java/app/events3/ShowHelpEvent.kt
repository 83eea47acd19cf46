package app.events3

/**
 * The chat's help was asked for (menu or toolbar); carries no data.
 */
data object ShowHelpEvent : ScreenEvent()
