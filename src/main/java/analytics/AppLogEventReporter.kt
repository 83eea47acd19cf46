package analytics

/**
 * The app-log event reporter the Koin root hands to the [launcher.ScreenLauncher] (definition 2 of
 * app.di.modules.KoinDefinitionFunction); none of its callers reads a member of it.
 */
interface AppLogEventReporter
