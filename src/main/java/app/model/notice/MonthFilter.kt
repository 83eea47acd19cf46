package app.model.notice

import android.os.Parcelable
import java.util.Calendar

/** History filter for the last month: from that far back up to now (see PresetFilter). */
object MonthFilter : PresetFilter(Calendar.MONTH, 1, "month") {
    @JvmField
    val CREATOR: Parcelable.Creator<MonthFilter> = presetCreator(this)
}
