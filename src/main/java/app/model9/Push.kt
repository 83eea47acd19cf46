package app.model9

import kotlinx.serialization.Serializable

@Serializable(with = PushSerializer::class)
data class Push(
    val id: String,
    val miniApp: String,
    val data: String?,
    val dataMap: Map<String, String>,
    val needSave: Boolean = false
) {
    /**
     * Filled by PushSerializer after construction. It stays null when the input had no
     * "_notification".
     */
    internal var _notification: NotificationData? = null

    /** The push's data entries, under the name DispatchFunction kind 0 reads its "data" entry by. */
    val payload: Map<String, String>
        get() = dataMap

    /**
     * Throws IllegalStateException when _notification is null. Read it only for pushes known to
     * carry one.
     */
    var notification: NotificationData
        get() = checkNotNull(_notification) { "Notification must not be null" }
        set(value) { _notification = value }
}
