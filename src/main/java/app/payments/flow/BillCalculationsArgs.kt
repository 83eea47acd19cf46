/*
 * Parcelable argument holder for a parameter id, a page index and an optional last-paid usage
 * summary, all printed by toString.
 */
package app.payments.flow

import android.os.Parcelable
import app.form.PageIndex
import app.form2.UsageSummary
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillCalculationsArgs(
    val parameterId: String,
    val pageIndex: PageIndex,
    val lastPaidParams: UsageSummary?
) : Parcelable {

    override fun toString(): String =
        "Args(parameterId=$parameterId, pageIndex=$pageIndex, lastPaidParams=$lastPaidParams)"
}
