/*
 * Parcelable holder of a parameter id, a page index, a step string and an optional GeoLocation;
 * @Parcelize generates its parceling code.
 */
package app.parcel.factory

import android.os.Parcelable
import app.form.PageIndex
import app.payment.model.GeoLocation
import kotlinx.parcelize.Parcelize

@Parcelize
class ParameterStep(
    val parameterId: String,
    val pageIndex: PageIndex,
    val step: String,
    val extra: GeoLocation?
) : Parcelable
