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
) {
    /**
     * A new row as EventUploader queues it: no id yet (the database assigns it), [paramsJson] into
     * params and the [internal] flag into isAws.
     */
    constructor(name: String?, paramsJson: String?, timestamp: String?, internal: Boolean) :
        this(null, name, timestamp, internal, paramsJson)
}
