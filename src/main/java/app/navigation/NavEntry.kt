package app.navigation

/**
 * A navigation entry and its key; JsonModelMapper 27 turns the key into the entry's analytics key
 * (AnalyticsKey.of).
 */
class NavEntry(val key: String?)
