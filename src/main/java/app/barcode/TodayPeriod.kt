package app.barcode

import android.os.Parcelable
import app.model.notice.presetCreator
import app.model.notice.filterNow
import app.util.date.startOfDay
import java.util.Date

/** History filter menu range for today: from the start of the current day up to now. */
object TodayPeriod : PresetPeriod(0, 0, "today") {

    override val startDate: Date?
        get() = filterNow().time.startOfDay()

    @JvmField
    val CREATOR: Parcelable.Creator<TodayPeriod> = presetCreator(this)
}
