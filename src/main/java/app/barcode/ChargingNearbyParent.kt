/*
 * Holds the strings for a nearby-chargers section and its location alert, together with the
 * chargers themselves, and FACTORY builds it from a JSON object. Equality and hashing cover all
 * five fields, so two sections built from the same data compare equal.
 */
package app.barcode

// The nearby EV chargers: ResponseMapper kind 0 reads them ("evChargingNearby") with ChargingNearby.READER.
import kz.garroro.mobile.payments.main.model.ChargingNearby as EvChargingNearby

class ChargingNearbyParent(
    val title: String,
    val sectionTitle: String,
    val geoLocationAlertTitle: String,
    val geoLocationAlertDescription: String,
    val evChargingNearby: List<EvChargingNearby>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargingNearbyParent) return false

        if (title != other.title) return false
        if (sectionTitle != other.sectionTitle) return false
        if (geoLocationAlertTitle != other.geoLocationAlertTitle) return false
        if (geoLocationAlertDescription != other.geoLocationAlertDescription) return false
        // List equality goes element by element and depends on order, so the same chargers in a
        // different order make two sections unequal.
        if (evChargingNearby != other.evChargingNearby) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = title.hashCode()
        hash = 31 * hash + sectionTitle.hashCode()
        hash = 31 * hash + geoLocationAlertTitle.hashCode()
        hash = 31 * hash + geoLocationAlertDescription.hashCode()
        hash = 31 * hash + evChargingNearby.hashCode()

        return hash
    }

    override fun toString(): String {
        return "ChargingNearbyParent(title=$title, sectionTitle=$sectionTitle, " +
                "geoLocationAlertTitle=$geoLocationAlertTitle, geoLocationAlertDescription=$geoLocationAlertDescription, " +
                "evChargingNearby=$evChargingNearby)"
    }

    companion object {

        /**
         * Each of the four string keys must be present (requireString). The charger object is
         * optional: when it is absent the list is empty, and mapNotNull drops any element whose
         * parse returns null, so three elements with one unreadable give a list of two.
         */
        val FACTORY = ServiceFactory { root ->
            ChargingNearbyParent(
                title = root.requireString("title"),
                sectionTitle = root.requireString("section_title"),
                geoLocationAlertTitle = root.requireString("geo_location_alert_title"),
                geoLocationAlertDescription = root.requireString("geo_location_alert_description"),
                evChargingNearby = root.optJSObject("ev_charging_nearby")
                    ?.toObjectList()?.mapNotNull { jsonObject ->

                        jsonObject.parse<EvChargingNearby>(EvChargingNearby.READER)
                    }
                    ?: emptyList()
            )
        }
    }
}
