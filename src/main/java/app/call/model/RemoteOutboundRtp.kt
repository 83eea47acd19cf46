/*
 * Reads remote outbound RTP stats from a map of string values and writes them out as a JSObject
 * through getState.
 */
package app.call.model

import app.json.JSObject
import app.json.StateHolder

data class RemoteOutboundRtp(val members:LinkedHashMap<String, Any?>): StateHolder {

    /**
     * This uses the same parsing rule as the inbound stats. "1500" gives 1500, while "1.5e3" is
     * not a valid Long and gives 0.
     */
    val packetsSent: Long = members["packetsSent"]?.let { it as String }?.toLongOrNull() ?: 0

   val bytesSent: Long = members["bytesSent"]?.let { it as String }?.toLongOrNull() ?: 0

  val reportsSent: Long = members["reportsSent"]?.let { it as String }?.toLongOrNull() ?: 0

  val totalRoundTripTime: Float = members["totalRoundTripTime"]?.let { it as String }?.toFloatOrNull() ?: 0.0F

  val roundTripTimeMeasurements: Long = members["roundTripTimeMeasurements"]?.let { it as String }?.toLongOrNull() ?: 0

  override fun getState(): JSObject {
      val builder = JSObject(null as String?)
      builder.putLong(packetsSent, "packetsSent")
      builder.putLong(bytesSent, "bytesSent")
      builder.putLong(reportsSent, "reportsSent")
      builder.putFloat("totalRoundTripTime", totalRoundTripTime)
      builder.putLong(roundTripTimeMeasurements, "roundTripTimeMeasurements")
      return builder
    }
}
