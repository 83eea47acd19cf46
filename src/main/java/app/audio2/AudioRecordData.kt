/*
 * Holds a record's filename and path as a value-compared pair.
 */
package app.audio2

data class AudioRecordData(val filename : String, val path : String)
