/*
 * Reads remote inbound RTP stats from a map of string values and writes them out as a JSObject
 * through getState.
 */
package app.call.model

import app.json.JSObject
import app.json.StateHolder

/**
 * The stats below are parsed once, at construction. Data class equality and hashing use only
 * members.
 */
data class RemoteInboundRtp(val members: LinkedHashMap<String, Any?>): StateHolder {

  /**
   * Each stat is cast to String and parsed. A missing key or unparsable text gives 0, so "0.004"
   * gives 0.004F and "n/a" gives 0. A value that is not a String makes the cast throw.
   */
  val jitter: Float = members["jitter"]?.let { it as String }?.toFloatOrNull() ?: 0.0F

  val packetsLost: Long = members["packetsLost"]?.let { it as String }?.toLongOrNull() ?: 0

  val roundTripTime: Float = members["roundTripTime"]?.let { it as String }?.toFloatOrNull() ?: 0.0F

  val totalRoundTripTime: Float = members["totalRoundTripTime"]?.let { it as String }?.toFloatOrNull() ?: 0.0F

  val roundTripTimeMeasurements: Long = members["roundTripTimeMeasurements"]?.let { it as String }?.toLongOrNull() ?: 0

  override fun getState(): JSObject {
      val builder = JSObject(null as String?)
      builder.putFloat("jitter", jitter)
      // putLong takes the value first and the key second, unlike putFloat.
      builder.putLong(packetsLost, "packetsLost")
      builder.putFloat("roundTripTime", roundTripTime)
      builder.putFloat("totalRoundTripTime", totalRoundTripTime)
      builder.putLong(roundTripTimeMeasurements, "roundTripTimeMeasurements")
      return builder
    }
}
