package app.barcode

import android.os.Parcelable
import app.model.notice.presetCreator
import java.util.Calendar

/** History filter menu range for the last month, up to now (see PresetPeriod). */
object MonthPeriod : PresetPeriod(Calendar.MONTH, 1, "month") {
    @JvmField
    val CREATOR: Parcelable.Creator<MonthPeriod> = presetCreator(this)
}
