/*
 * Saves a list value under one key in the uploader's storage once the uploader's initializer
 * completes, adding a new entry for an unseen key and updating the existing one otherwise.
 */
package app.analytics13

import app.analytics.entity.UserPropertiesEntity

internal class EventCacheWriter(
    private val uploader: EventUploader,
    private val mapKey: String,
    private val value: List<Any?>,
) {
    suspend fun write() {
        // Every storage call below is skipped when storage is still null after this wait.
        uploader.initializer.await()
        val existing = uploader.storage?.getUserProperties(mapKey)
        // Insert a new row when nothing is stored under this key yet, otherwise update it
        if (existing == null) {
            // A new entry gets false and the current epoch-millisecond time, which an update
            // leaves unchanged.
            uploader.storage?.saveUserProperties(
                UserPropertiesEntity(
                    mapKey,
                    value,
                    false,
                    System.currentTimeMillis(),
                )
            )
        } else {
            uploader.storage?.updateUserProperty(
                key = mapKey,
                value = value,
            )
        }
    }
}
