/*
 * Immutable record of a keyed value list with send flag and created Long.
 */
package app.analytics13

data class AwsUserProperty(val mapKey: String, val value: List<Any?>, val isSend: Boolean, val created: Long)
