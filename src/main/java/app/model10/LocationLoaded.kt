/*
 * Pairs loaded location data with its select-list data as a Descriptor.
 */
package app.model10

import app.chat3.LocationData
import app.form2.SelectListData

data class LocationLoaded(
    val location: LocationData,
    val selectListData: SelectListData
) : Descriptor()
