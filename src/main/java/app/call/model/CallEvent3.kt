/*
 * Builds typed call-log events: each constructor picks the event name passed to CallEvent2 and
 * fills a params map. toMap appends that map to the parent's map. Constructors are told apart by
 * argument types, so (Int, Long) builds a Reconnect event while (Long, Int) builds a timed one.
 */
package app.call.model

/**
 * Call lifecycle event for the call log: the name is its code and its parameters follow code and level in
 * its map. Type selects the event name.
 */
class CallEvent3: CallEvent2 {

    /**
     * Only 8, 9 and 12 have names. Any other type is logged as Call with empty params, for example
     * CallEvent3(9) gives PushReceived with no params.
     */
    constructor(type: Int): super(when(type) {
        8 -> "JsFunctionInvoked"
        9 -> "PushReceived"
        12 -> "Updating"
        else -> "Call"
    }) {
        this.type = type
        this.params = LinkedHashMap()
    }

    /**
     * The same type picks both the name and the single param key. For example (42L, 7) gives
     * HangupBySelf with hangupTimeInSec "42". Unknown types become Accepted with
     * acceptedTimeInSec.
     */
    constructor(value: Long, type: Int): super(when(type) {
        1 -> "AcceptedFromPeer"
        7 -> "HangupBySelf"
        11 -> "Registered"
        13 -> "WsConnectionOpen"
        else -> "Accepted"
    }) {
        this.type = type
        this.params = LinkedHashMap<String, String?>().also {
            it[
                when(type) {
                    1 -> "acceptedTimeInSec"
                    7 -> "hangupTimeInSec"
                    11 -> "registrationTime"
                    13 -> "createWebsocketTime"
                    else -> "acceptedTimeInSec"
                }
            ] = value.toString()
        }
    }

    constructor(time: Long, reason: DeclineReason): super("Declined") {
        type = 3
        this.params = LinkedHashMap<String, String?>().also {
            it["declinedTimeInSec"] = time.toString()
            // The reason is logged by its enum constant name.
            it["reason"] = reason.name
        }
    }

    constructor(code: Int?, reason: String?): super("HangupByPeer") {
        type = 6
        this.params = LinkedHashMap<String, String?>().also {
            // A null code keeps its key with a null value, so the map shape does not change.
            it["code"] = code?.toString()
            it["reason"] = reason
        }
    }

    constructor(count: Int, delay: Long): super("Reconnect") {
        type = 10
        this.params = LinkedHashMap<String, String?>().also {
            it["attempts"] = count.toString()
            it["reconnectTime"] = delay.toString()
        }
    }


    constructor(reason: String?): super("Failed") {
        type = 4
        this.params = LinkedHashMap<String, String?>().also {
            it["reason"] = reason
        }
    }

    constructor(reason: String?, details: DetailsBase?, isFailed: Boolean): super("Finish") {
        type = 5
        this.params = LinkedHashMap<String, String?>().also {
            it["reason"] = reason
            // Every key is written even when details or a nested stats object is null; the value
            // is then null.
            it["durationInSec"] = details?.inboundStats?.durationInSec?.toString()
            it["totalRtt"] = details?.connectionStats?.totalRtt?.toString()
            it["totalInterruptionDuration"] = details?.inboundStats?.totalInterruptionDuration?.toString()
            it["interruptionCount"] = details?.inboundStats?.interruptionCount?.toString()
            it["packetsReceived"] = details?.inboundStats?.packetsReceived?.toString()
            it["packetsLost"] = details?.remoteStats?.packetsLost?.toString()
            it["isFailed"] = isFailed.toString()
        }
    }

    /**
     * Numeric code of the event, fixed by the constructor that built it.
     */
    val type: Int

    val params: LinkedHashMap<String, String?>

    override val level: KotlinClassRef = KotlinClassRef.KIBANA_INFO

    override fun toMap(): LinkedHashMap<String, Any?> {
        // Params are added last, so any key shared with the parent map takes the params value.
        return super.toMap().apply { putAll(params) }
    }
}
