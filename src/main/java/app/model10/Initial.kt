/*
 * Carries select-list data and an optional geolocation as a Descriptor.
 */
package app.model10

import app.form2.SelectListData
import app.payment.model.GeoLocation

data class Initial(
    val selectListData: SelectListData,
    val geoLocation: GeoLocation?
) : Descriptor()
