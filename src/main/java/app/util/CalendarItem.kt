package app.util

/**
 * A subscriber to session changes, held beside its mutex in [analytics.reporting2.Dependency].
 */
interface CalendarItem
