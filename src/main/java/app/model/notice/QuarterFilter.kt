package app.model.notice

import android.os.Parcelable
import java.util.Calendar

/** History filter for the last three months: from that far back up to now (see PresetFilter). */
object QuarterFilter : PresetFilter(Calendar.MONTH, 3, "quarter") {
    @JvmField
    val CREATOR: Parcelable.Creator<QuarterFilter> = presetCreator(this)
}
