package app.model4

import app.json.JSObject

/**
 * Feature is not Parcelable; only the factory is exposed.
 */
data class Feature(
 val name :    String ,
  val experiment: Experiment? , val payload : JSObject?) {
  companion object {
   @JvmField  val factory :
    (JSObject) -> Feature = ConfigMappers.FEATURE }}
