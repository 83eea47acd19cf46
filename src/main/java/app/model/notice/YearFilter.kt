package app.model.notice

import android.os.Parcelable
import java.util.Calendar

/** History filter for the last year: from that far back up to now (see PresetFilter). */
object YearFilter : PresetFilter(Calendar.YEAR, 1, "year") {
    @JvmField
    val CREATOR: Parcelable.Creator<YearFilter> = presetCreator(this)
}
