package app.barcode

import android.os.Parcelable
import java.util.Date

/**
 * The payment history's date filter: the range it covers and the label shown for it. Period is the
 * range the user picks; the filter fragments hold one of these (or null for no filter) and pass it
 * on in their arguments and saved state, hence Parcelable.
 */
abstract class DateRange : Parcelable {

    abstract val startDate: Date?

    abstract val endDate: Date?

    abstract val label: String

    /**
     * The name the confirmed filter is logged by: its [label], as the older filter menu logs it
     * (FilterMenuBinding's confirm); the redesigned filter screen calls it by this name.
     */
    fun analyticsName(): String = label
}
