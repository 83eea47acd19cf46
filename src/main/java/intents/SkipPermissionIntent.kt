package intents

/**
 * Screen intent signalling that the user skipped the permissions screen.
 */
object SkipPermissionIntent : ScreenIntent
