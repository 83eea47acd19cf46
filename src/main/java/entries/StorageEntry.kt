package entries

/**
 * An entry a mini app's storage saves (app.callbacks.ClickHandler2 kind 27: the key
 * "mobile_last_location", the mini app, and the payload it sent).
 */
data class StorageEntry(
    val key: String,
    val miniApp: String,
    val value: String,
)
