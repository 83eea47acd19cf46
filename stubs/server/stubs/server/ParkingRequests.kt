package stubs.server

import kotlin.math.cos
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Paying for parking: PAY_GET_PARKING_NUMBER answers the parking zone (a service's "parkingZones" in the data file)
 * nearest to the phone's coordinates (coordX latitude, coordY longitude), within its radius in metres; none near is
 * refused.
 */
object ParkingRequests {
    fun register(server: BankServer) {
        val services = server.bank.data.optJSONObject("payments")?.optJSONObject("services") ?: JSONObject()
        server.actions["PAY_GET_PARKING_NUMBER"] = { _, m ->
            val zones = services.optJSONObject(m.optString("serviceId"))?.optJSONArray("parkingZones") ?: JSONArray()
            val lat = m.getDouble("coordX")
            val lon = m.getDouble("coordY")
            val zone = (0 until zones.length()).map { zones.getJSONObject(it) }
                .map { it to metres(lat, lon, it.getDouble("lat"), it.getDouble("lon")) }
                .filter { (z, d) -> d <= z.optDouble("radius", 300.0) }
                .minByOrNull { it.second }?.first
                ?: throw Refused("BUSINESS", "PARKING_NOT_FOUND", "Рядом нет платной парковки")
            JSONObject().put("parkingNumber", zone.getString("number")).put("parkingItemTitle", zone.getString("title"))
                .put("parkingItemDescription", zone.optString("description"))
        }
    }

    /** Distance on the ground, near enough for a city (equirectangular). */
    private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val x = Math.toRadians(lon2 - lon1) * cos(Math.toRadians((lat1 + lat2) / 2))
        val y = Math.toRadians(lat2 - lat1)
        return sqrt(x * x + y * y) * 6_371_000
    }
}
