package app.analytics19

internal suspend fun EventUploader.deleteOlderEvents(maxAgeMillis: Long) {
    val storage = this@deleteOlderEvents.eventStorage
    // Does nothing when storage is not set up yet.
    storage?.userPropertyDao?.deleteOlderThan(maxAgeMillis)
}
