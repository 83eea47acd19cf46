package app.appsettings.updater

import app.callback.ErrorLogger
import app.chat.pins.CoroutineErrorReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job as u0_2

class AppSettingsUpdater {
    val store = ErrorLogger()
    var job: u0_2? = null

    /**
     * Named scope whose uncaught failures go to CoroutineErrorReporter for this updater.
     */
    val scope: CoroutineScope =
        CoroutineScope(Job().plus(CoroutineName("appsettings-updater-coroutine-scope")).plus(CoroutineErrorReporter(this)))

    /**
     * 900 seconds is 15 minutes.
     */
    val intervalSeconds = 900
}
