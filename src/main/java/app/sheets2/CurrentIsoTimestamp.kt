package app.sheets2

/** [IsoTimestamps.currentIsoTimestamp] as the top-level function EventUploader stamps its events with. */
fun currentIsoTimestamp(): String = IsoTimestamps.currentIsoTimestamp()
