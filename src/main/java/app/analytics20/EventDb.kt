/*
 * Immutable event record: nullable id, name, mini-app name, timestamp, params strings.
 */
package app.analytics20

data class EventDb(val id: Int?, val name: String , val miniAppName : String , val timestamp: String , val params: String)
