package app.barcode

import android.os.Parcelable
import app.model.notice.presetCreator
import java.util.Calendar

/** History filter menu range for the last three months, up to now (see PresetPeriod). */
object QuarterPeriod : PresetPeriod(Calendar.MONTH, 3, "quarter") {
    @JvmField
    val CREATOR: Parcelable.Creator<QuarterPeriod> = presetCreator(this)
}
