package app.parcel.factory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * What the bill's previous-readings dialog ([BillPreviousReadingsDialog]) sends under its result
 * key: the readings the user took over into the field, or [Canceled] when it was closed.
 */
sealed class PreviousReadingsResult : Parcelable {

    /** The previous readings, put into the bill's readings field (BillReadingsFragment). */
    @Parcelize
    data class ReadingsSelected(val value: BigDecimal) : PreviousReadingsResult()

    /** The dialog was closed without taking the readings. */
    @Parcelize
    object Canceled : PreviousReadingsResult()
}
