package app.barcode

import android.os.Parcelable
import app.model.notice.presetCreator
import java.util.Calendar

/** History filter menu range for the last seven days, up to now (see PresetPeriod). */
object WeekPeriod : PresetPeriod(Calendar.DAY_OF_MONTH, 7, "week") {
    @JvmField
    val CREATOR: Parcelable.Creator<WeekPeriod> = presetCreator(this)
}
