package sip

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The parcel creator of this package's SIP models (their part of the merged
 * app.parcel2.ParcelableFactory, with the same numbers, which hands these kinds on to it): 5 SipData,
 * 6 SipEnvelope, 7 SipRegistrationRequest, 8 SipResult. Each reads the fields in the order the
 * class's writeToParcel writes them.
 */
class ParcelableFactory(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            5 -> {
                val event = parcel.readString()
                val account = parcel.readString()
                val data = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The nested SipResult is read inline through its CREATOR, with no class name
                    // in the stream, so it must be written the same way with a presence flag
                    // before it.
                    SipResult.CREATOR.createFromParcel(parcel)
                }
                return SipData(event, account, data)
            }

            6 -> {
                val event = parcel.readString()
                // This nested SipData has no presence flag, so the writer must always write one.
                val data = SipData.CREATOR.createFromParcel(parcel)
                return SipEnvelope(event, data)
            }

            7 -> {
                val sipWsUrl = parcel.readString()
                val account = parcel.readString()
                // Each nullable Boolean takes two ints, a presence flag and then the value with
                // non-zero meaning true; a single 0 means null.
                val instanceId = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val allowRateByTime = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val allowRateByRef = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val pingOnAck = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isForce = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val username = parcel.readString()
                val authUsername = parcel.readString()
                val password = parcel.readString()
                val registrarHost = parcel.readString()
                val sipProxy = parcel.readString()
                val rtcIpv6 = parcel.readString()
                val stunMode = parcel.readString()
                val conferenceUser = parcel.readString()
                // This map can be null, unlike the analytics map in kind 2, and it carries its own
                // presence flag before the count.
                val extraContactParams = if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    val result = LinkedHashMap<String, String>(n)
                    var i = 0
                    while (i != n) {
                        result.put(parcel.readString()!!, parcel.readString()!!)
                        i++
                    }
                    result
                }
                // Header maps are written as an outer count, then for each map its own size
                // followed by key/value string pairs; only the outer list has a null flag.
                val urisHeader = if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    val result = ArrayList<Map<String, String?>?>(n)
                    var i = 0
                    while (i != n) {
                        val innerSize = parcel.readInt()
                        val innerMap = LinkedHashMap<String, String?>(innerSize)
                        var j = 0
                        while (j != innerSize) {
                            innerMap.put(parcel.readString()!!, parcel.readString())
                            j++
                        }
                        result.add(innerMap)
                        i++
                    }
                    result
                }
                // Strings arrive as a length-prefixed list, which may come back null.
                val pushHosts = parcel.createStringArrayList()
                val useOwnRtcHost = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                // BigDecimal goes through Java serialization, so the writer must use
                // writeSerializable for the same value.
                val pendingOutgoingTimeoutSeconds = parcel.readSerializable() as BigDecimal?
                val maxRegAdjustmentSeconds = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                return SipRegistrationRequest(
                    sipWsUrl, account, instanceId, allowRateByTime, allowRateByRef, pingOnAck, isForce, username, authUsername, password,
                    registrarHost, sipProxy, rtcIpv6, stunMode, conferenceUser, extraContactParams, urisHeader, pushHosts,
                    useOwnRtcHost, pendingOutgoingTimeoutSeconds, maxRegAdjustmentSeconds
                )
            }

            8 -> {
                // The local kind hides the factory's kind property inside this branch only.
                val kind = ContactKind.valueOf(parcel.readString()!!)
                val statusCode = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val reasonCode = parcel.readString()
                val reasonDetails = parcel.readString()
                val method = parcel.readString()
                val sid = parcel.readString()
                val internal = parcel.readString()
                return SipResult(kind, statusCode, reasonCode, reasonDetails, method, sid, internal)
            }
        }
        throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            5 -> arrayOfNulls<SipData>(size)
            6 -> arrayOfNulls<SipEnvelope>(size)
            7 -> arrayOfNulls<SipRegistrationRequest>(size)
            else -> arrayOfNulls<SipResult>(size)
        }
    }
}
