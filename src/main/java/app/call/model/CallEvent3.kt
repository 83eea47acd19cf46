package app.call.model

import android.content.IntentFilter
import android.graphics.Bitmap
import processing.ProcessingInput

/**
 * Call lifecycle event whose parameters live in the inherited map. Type selects the event name.
 */
class CallEvent3: BaseImageProcessor {

    constructor(type: Int): super(when(type) {
        8 -> "JsFunctionInvoked"
        9 -> "PushReceived"
        12 -> "Updating"
        else -> "Call"
    }) {
        this.type = type
        // Params and payload are the same map, so later writes through either are visible in both.
        this.params = payload as LinkedHashMap<String, String?>
    }

    /**
     * Records value as a decimal string under a key chosen by type. Unlisted types fall back to
     * "Accepted" with "acceptedTimeInSec".
     */
    constructor(value: Long, type: Int): super(when(type) {
        1 -> "AcceptedFromPeer"
        7 -> "HangupBySelf"
        11 -> "Registered"
        13 -> "WsConnectionOpen"
        else -> "Accepted"
    }) {
        this.type = type
        payload = (payload as LinkedHashMap<String, String?>).also {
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
        this.params = payload as LinkedHashMap<String, String?>
    }

    constructor(time: Long, reason: DeclineReason): super("Declined") {
        type = 3
        payload = (payload as LinkedHashMap<String, String?>).also {
            it["declinedTimeInSec"] = time.toString()
            it["reason"] = reason.name
        }
        this.params = payload as LinkedHashMap<String, String?>
    }

    /**
     * A null code or reason is stored as a null value, and the key is still present.
     */
    constructor(code: Int?, reason: String?): super("HangupByPeer") {
        type = 6
        payload = (payload as LinkedHashMap<String, String?>).also {
            it["code"] = code?.toString()
            it["reason"] = reason
        }
        this.params = payload as LinkedHashMap<String, String?>
    }

    constructor(count: Int, delay: Long): super("Reconnect") {
        type = 10
        payload = (payload as LinkedHashMap<String, String?>).also {
            it["attempts"] = count.toString()
            it["reconnectTime"] = delay.toString()
        }
        this.params = payload as LinkedHashMap<String, String?>
    }


    constructor(reason: String?): super("Failed") {
        type = 4
        payload = (payload as LinkedHashMap<String, String?>).also {
            it["reason"] = reason
        }
        this.params = payload as LinkedHashMap<String, String?>
    }

    /**
     * Each statistic is null when details or the stats object holding it is null. isFailed is
     * always set.
     */
    constructor(reason: String?, details: DetailsBase?, isFailed: Boolean): super("Finish") {
        type = 5
        payload = (payload as LinkedHashMap<String, String?>).also {
            it["reason"] = reason
            it["durationInSec"] = details?.inboundStats?.durationInSec?.toString()
            it["totalRtt"] = details?.connectionStats?.totalRtt?.toString()
            it["totalInterruptionDuration"] = details?.inboundStats?.totalInterruptionDuration?.toString()
            it["interruptionCount"] = details?.inboundStats?.interruptionCount?.toString()
            it["packetsReceived"] = details?.inboundStats?.packetsReceived?.toString()
            it["packetsLost"] = details?.remoteStats?.packetsLost?.toString()
            it["isFailed"] = isFailed.toString()
        }
        this.params = payload as LinkedHashMap<String, String?>
    }

    val type: Int

    val params: LinkedHashMap<String, String?>

    override val eventData: LinkedHashMap<String, String?>
        get() = params

    // Call events carry only their parameters; the processor operations are not available.
    override val title: String
        get() = throw AbstractMethodError()
    override val bitmap: Bitmap?
        get() = throw AbstractMethodError()
    override val status: Int
        get() = throw AbstractMethodError()
    override fun handle(re: ProcessingInput) = throw AbstractMethodError()
    override fun start() = throw AbstractMethodError()
    override fun stop() = throw AbstractMethodError()
    override fun getPoints(idx: Int): IntArray? = throw AbstractMethodError()
    override fun getCoords(type: Int): IntArray? = throw AbstractMethodError()
    override val intentFilter: IntentFilter
        get() = throw AbstractMethodError()
}
