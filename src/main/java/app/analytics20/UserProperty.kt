/*
 * Immutable property record: key, value, sent flag and a Long created value.
 */
package app.analytics20

data class UserProperty(val mapKey: String , val value: String , val isSend: Boolean , val created : Long)
