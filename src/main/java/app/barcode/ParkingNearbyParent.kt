/*
 * Collects section and alert texts plus a parking list, all read from one JSObject by FACTORY.
 */
package app.barcode

import androidx.annotation.Keep

@Keep
data class ParkingNearbyParent(
    val title: String?,
    val sectionTitle: String?,
    val geoLocationAlertTitle: String?,
    val geoLocationAlertDescription: String?,
    val parkingNearby: List<*>
) {
    companion object {
        val FACTORY = ServiceFactory {
            // List entries are parsed with PaymentCard.FACTORY, so they hold PaymentCard objects
            // despite the List<*> type.
            ParkingNearbyParent(
                it.getStringComplexNullable("title"),
                it.getStringComplexNullable("sectionTitle"),
                it.nullableString("geoLocationAlertTitle"),
                it.nullableString("geoLocationAlertDescription"),
                it.getSafeObjectArray("parkingNearby", PaymentCard.FACTORY)
            )
        }
    }
}
