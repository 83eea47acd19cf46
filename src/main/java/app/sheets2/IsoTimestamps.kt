package app.sheets2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The merged app utilities' timestamp role: the current time as an ISO-8601 string with milliseconds and zone, for analytics events. */
class IsoTimestamps private constructor() {

    companion object {
        @JvmStatic
        fun currentIsoTimestamp(): String = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ",
            Locale.ENGLISH
        ).format(Date())
    }
}
