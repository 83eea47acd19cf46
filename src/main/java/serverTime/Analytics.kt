/*
 * Keeps a server clock offset and a timestamp whose zone is used, and formats the current time in
 * that zone, shifted by the offset, as an ISO-8601 string with offset. The scope uses a
 * SupervisorJob, so one failed child does not cancel the others.
 */
package serverTime

import android.content.Context
import app.callback.ErrorLogger
import app.cell.state.DispatchingFunction
import app.chat.pins.CoroutineErrorReporter
import app.markers4.ScreenMarker
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class Analytics(val webSocketApi: ScreenMarker,
                    val context: Context) {

    @JvmField val errorLogger = ErrorLogger()

    /**
     * Volatile so that a value written on one thread is seen by reads on another.
     */
    @Volatile
    var offset: Duration = Duration.ofNanos(0)

    @Volatile
    var timestamp: ZonedDateTime? = null
    val scope =
        CoroutineScope(SupervisorJob() + CoroutineErrorReporter(this) + CoroutineName("GarroroLoggerMain"))

    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    fun formatServerTime(): String {
        val adjustedTimestamp = ZonedDateTime.now(timestamp?.zone)

        errorLogger.runSafely(DispatchingFunction(29, adjustedTimestamp, this))
        // Shift the local clock by the offset to the server time.
        val resultString = adjustedTimestamp.plus(offset).format(formatter)
        errorLogger.runSafely(ThunkAction(0, resultString, this))

        return resultString
    }
}
