package app.events3

/**
 * The chat's settings were asked for (menu or toolbar); carries no data.
 */
data object ShowSettingsEvent : ScreenEvent()
