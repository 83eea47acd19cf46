package eventstore

/**
 * One row of the `events` table (id, name, timestamp, isAws, params), as EventQueryFunction reads
 * it back and the Room insert adapter binds it.
 */
data class EventEntity(
    @JvmField val id: Int?,
    @JvmField val name: String?,
    @JvmField val timestamp: String?,
    @JvmField val isAws: Boolean,
    @JvmField val params: String?,
)
