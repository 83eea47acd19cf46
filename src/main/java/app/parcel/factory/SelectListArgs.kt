/*
 * Parcelable list arguments: parameter id, page index and an optional last-paid usage summary,
 * with parcel code generated by Parcelize.
 */
package app.parcel.factory

import android.os.Parcelable
import app.form.PageIndex
import app.form2.UsageSummary
import kotlinx.parcelize.Parcelize

@Parcelize
data class Args(val parameterId: String, val pageIndex: PageIndex,
    val lastPaidParams: UsageSummary?) : Parcelable
