package app.model.notice

import android.os.Parcelable
import java.util.Calendar

/** History filter for the last seven days: from that far back up to now (see PresetFilter). */
object WeekFilter : PresetFilter(Calendar.DAY_OF_MONTH, 7, "week") {
    @JvmField
    val CREATOR: Parcelable.Creator<WeekFilter> = presetCreator(this)
}
