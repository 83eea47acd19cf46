/*
 * Plain record holding a property key and value, a send flag and a created value.
 */
package app.analytics19

data class KbUserProperty(
    val mapKey: String, val value: String, val isSend: Boolean, val created: Long
)
