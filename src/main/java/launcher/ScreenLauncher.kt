package launcher

import analytics.AppLogEventReporter
import app.document.tasks.ActivityStarter

/**
 * The screen launcher in the Koin root (definition 2 of app.di.modules.KoinDefinitionFunction),
 * built over the activity starter and the app-log event reporter.
 */
class ScreenLauncher(
    val activityStarter: ActivityStarter,
    val eventReporter: AppLogEventReporter,
)
