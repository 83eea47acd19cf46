package app.model.notice

import android.os.Parcelable
import java.util.Calendar

/** History filter for the last six months: from that far back up to now (see PresetFilter). */
object HalfYearFilter : PresetFilter(Calendar.MONTH, 6, "half_year") {
    @JvmField
    val CREATOR: Parcelable.Creator<HalfYearFilter> = presetCreator(this)
}
