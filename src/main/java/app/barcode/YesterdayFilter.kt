package app.barcode

import android.os.Parcelable
import app.model.notice.filterNow
import app.model.notice.presetCreator
import app.util.date.startOfDay
import java.util.Calendar
import java.util.Date

/**
 * History filter range for yesterday, the row the filter screens check beside today's
 * (HistoryFilterFragment, HistoryFilterRedesignFragment): from the start of the previous day to
 * its last moment, the moment before today starts (TodayPeriod starts there).
 */
object YesterdayFilter : PresetPeriod(Calendar.DAY_OF_MONTH, 1, "yesterday") {

    override val startDate: Date?
        get() = filterNow().apply { add(Calendar.DAY_OF_MONTH, -1) }.time.startOfDay()

    override val endDate: Date?
        get() = Date(filterNow().time.startOfDay().time - 1)

    @JvmField
    val CREATOR: Parcelable.Creator<YesterdayFilter> = presetCreator(this)
}
