/*
 * Parcelable pair of select-list data and an optional geolocation, so it can be stored in a
 * Bundle.
 */
package app.location5

import android.os.Parcelable
import app.form2.SelectListData
import app.payment.model.GeoLocation
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowLocationAlert(
    val selectListData: SelectListData,
    val geolocation: GeoLocation?,
) : Parcelable
