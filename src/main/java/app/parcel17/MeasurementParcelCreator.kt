package app.parcel17

import android.os.Parcel
import android.os.Parcelable
import android.os.Bundle
import app.keys2.ParcelHelpers
import session.ArgsProvider
import session.SessionConfig
import session.SessionDetails
import session.SessionExtras
import session.SessionInfo
import session.SessionSnapshot
import session.SessionTimes
import session.RetryState
import session.IdList
import session.ItemGroup
import session.TransferProcessFragment

/**
 * The Google Play services measurement parcel creators (SafeParcelable readers: a size header,
 * then id-tagged fields) that R8 merged into ParcelCreator (kinds 19 to 28), split out as they
 * stood there; the last one (SessionConfig) stays there as its else branch, as the first commit has it. No project file builds ParcelCreator with these kinds and their parcelables stand
 * nowhere in the project, so they stay listed.
 */
class MeasurementParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // From here on, the branches use a tagged layout: a size header, then fields each
            // tagged with an id. Absent fields keep the defaults declared above.
            19 -> {
                var sentAt = 0L
                var attempts = 0
                var nextRetryAt: Long = 0

                // readHeader returns the parcel position where this object's data ends. Fields are
                // consumed until that position is reached.
                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // The field id is taken from the low 16 bits of the header. The rest of the
                    // header is left to the helpers.
                    when (header.toChar()) {
                        '\u0001' -> sentAt = ParcelHelpers.readLong(parcel, header)

                        '\u0002' -> attempts = ParcelHelpers.readInt(parcel, header)

                        '\u0003' -> nextRetryAt = ParcelHelpers.readLong(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                // Checks that reading finished exactly at end, so a field that over-reads is
                // caught here rather than corrupting what follows.
                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                SessionTimes(sentAt=sentAt, attempts=attempts, nextRetryAt=nextRetryAt)
            }

            20 -> {
                var key: String? = null
                var sessionId: String? = null
                var snapshot: SessionSnapshot? = null
                var sentAt = 0L
                var previewMode = false
                var focusAction: String? = null
                var primaryState: TransferProcessFragment? = null
                var primaryMs = 0L
                var secondaryState: TransferProcessFragment? = null
                var secondaryMs = 0L
                var tertiaryState: TransferProcessFragment? = null

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Field ids in this type start at 2. Id 1 falls through to skipField.
                    when (header.toChar()) {
                        '\u0002' -> key = ParcelHelpers.readString(parcel, header)

                        '\u0003' -> sessionId = ParcelHelpers.readString(parcel, header)

                        '\u0004' -> snapshot = ParcelHelpers.readParcelable(parcel, header, SessionSnapshot.CREATOR)

                        '\u0005' -> sentAt = ParcelHelpers.readLong(parcel, header)

                        '\u0006' -> previewMode = ParcelHelpers.readBoolean(parcel, header)

                        '\u0007' -> focusAction = ParcelHelpers.readString(parcel, header)

                        '\b' -> primaryState = ParcelHelpers.readParcelable(parcel, header, TransferProcessFragment.CREATOR)

                        '\t' -> primaryMs = ParcelHelpers.readLong(parcel, header)

                        '\n' -> secondaryState = ParcelHelpers.readParcelable(parcel, header, TransferProcessFragment.CREATOR)

                        '\u000b' -> secondaryMs = ParcelHelpers.readLong(parcel, header)

                        '\u000c' -> tertiaryState = ParcelHelpers.readParcelable(parcel, header, TransferProcessFragment.CREATOR)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                // Field values are passed to the constructor as named below, so their mapping
                // depends on those names and not on read order.
                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                SessionInfo(
                    sessionId = key,
                    key = sessionId,
                    snapshot = snapshot,
                    sentAt = sentAt,
                    ttlRefreshUsed = previewMode,
                    primaryState = focusAction,
                    primaryFragment = primaryState,
                    primaryMs = primaryMs,
                    secondaryState = secondaryState,
                    secondaryMs = secondaryMs,
                    tertiaryState = tertiaryState,
                )
            }

            21 -> {
                // A missing bundle field leaves snapshot null.
                var snapshot: Bundle? = null

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> snapshot = ParcelHelpers.readBundle(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                SessionExtras(snapshot=snapshot)
            }

            22 -> {
                var bundle: Bundle? = null

                // Here the bundle is field 2, and field 1 is skipped if present.
                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> bundle = ParcelHelpers.readBundle(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                ArgsProvider(bundle=bundle)
            }

            23 -> {
                var fragmentClass: String? = null
                var args: ArgsProvider? = null
                var tag: String? = null
                // timeoutMs stays 0 when its field is absent.
                var timeoutMs = 0L

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> fragmentClass = ParcelHelpers.readString(parcel, header)

                        '\u0003' -> args = ParcelHelpers.readParcelable(parcel, header, ArgsProvider.CREATOR)

                        '\u0004' -> tag = ParcelHelpers.readString(parcel, header)

                        '\u0005' -> timeoutMs = ParcelHelpers.readLong(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                TransferProcessFragment(fragmentClass=fragmentClass, args=args, tag=tag, timeoutMs=timeoutMs)
            }

            24 -> {
                var lastError: String? = null
                // nextDelayMs and attempt default to 0 when absent.
                var nextDelayMs: Long = 0
                var attempt = 0

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> lastError = ParcelHelpers.readString(parcel, header)

                        '\u0002' -> nextDelayMs = ParcelHelpers.readLong(parcel, header)

                        '\u0003' -> attempt = ParcelHelpers.readInt(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                RetryState(error=lastError, nextDelayMs=nextDelayMs, attempt=attempt)
            }

            25 -> {
                var startTime = 0L
                var ttlMs = 0L
                var snapshot: ByteArray? = null
                var sessionId: String? = null
                var bundle: Bundle? = null
                var state: String? = null
                // Fields may arrive in any order, because the ids decide where each value lands,
                // for example ttlMs as id 6 after group as id 5.
                var group = 0

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> startTime = ParcelHelpers.readLong(parcel, header)

                        '\u0002' -> snapshot = ParcelHelpers.readByteArray(parcel, header)

                        '\u0003' -> sessionId = ParcelHelpers.readString(parcel, header)

                        '\u0004' -> bundle = ParcelHelpers.readBundle(parcel, header)

                        '\u0005' -> group = ParcelHelpers.readInt(parcel, header)

                        '\u0006' -> ttlMs = ParcelHelpers.readLong(parcel, header)

                        '\u0007' -> state = ParcelHelpers.readString(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                SessionDetails(startTime=startTime, snapshot=snapshot, sessionId=sessionId, bundle=bundle, group=group, ttlMs=ttlMs, state=state)
            }

            26 -> {
                var ids: ArrayList<Int>? = null

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            // The field length in bytes is read from the header. A length of 0
                            // stands for a null list.
                            val length = ParcelHelpers.readSize(parcel, header)
                            // The position after the header is remembered so the end of the field
                            // can be found regardless of how much is read.
                            val dataPosition = parcel.dataPosition()
                            if (length == 0) {
                                ids = null
                            } else {
                                ids = ArrayList<Int>().apply {
                                    // The list is a count followed by that many ints. For example,
                                    // 3 ids take 4 + 3*4 = 16 bytes.
                                    val n = parcel.readInt()
                                    for (i in 0..<n) add(parcel.readInt())
                                }
                                // The parser jumps to the declared end of the field, so trailing
                                // bytes inside it are skipped and do not disturb the next header.
                                parcel.setDataPosition(dataPosition + length)
                            }
                        }

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                IdList(ids=ids)
            }

            27 -> {
                var sessions: ArrayList<SessionDetails>? = null

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> sessions = ParcelHelpers.readTypedArrayList(parcel, header, SessionDetails.CREATOR)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                ItemGroup(sessions=sessions)
            }

            28 -> {
                var schemaVersion = 0
                var sessionId: String? = null
                // createdAt and attempts are boxed so that an absent or null-marked field stays
                // null rather than 0.
                var createdAt: Long? = null
                var seq = 0L
                var selectedIndex: Float? = null
                var snapshotType: String? = null
                var payload: String? = null
                var attempts: Double? = null

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> schemaVersion = ParcelHelpers.readInt(parcel, header)

                        '\u0002' -> sessionId = ParcelHelpers.readString(parcel, header)

                        '\u0003' -> seq = ParcelHelpers.readLong(parcel, header)

                        '\u0004' -> createdAt = ParcelHelpers.readLongObject(parcel, header)

                        '\u0005' -> {
                            // A zero-length field stands for a null Float.
                            val size = ParcelHelpers.readSize(parcel, header)
                            if (size == 0) {
                                selectedIndex = null
                            } else {
                                // A present Float must occupy exactly 4 bytes, and any other size
                                // is rejected before reading.
                                ParcelHelpers.enforceSize(parcel, size, 4)
                                selectedIndex = parcel.readFloat()
                            }
                        }

                        '\u0006' -> snapshotType = ParcelHelpers.readString(parcel, header)

                        '\u0007' -> payload = ParcelHelpers.readString(parcel, header)

                        '\b' -> attempts = ParcelHelpers.readNullableDouble(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                // Unlike the field ids, the constructor takes its arguments in its own order, and
                // they are passed by name.
                SessionSnapshot(schemaVersion=schemaVersion, sessionId=sessionId, seq=seq, createdAt=createdAt, selectedIndex=selectedIndex, snapshotType=snapshotType, payload=payload, attempts=attempts)
            }

            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }

    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            19 -> arrayOfNulls<SessionTimes>(size)

            20 -> arrayOfNulls<SessionInfo>(size)

            21 -> arrayOfNulls<SessionExtras>(size)

            22 -> arrayOfNulls<ArgsProvider>(size)

            23 -> arrayOfNulls<TransferProcessFragment>(size)

            24 -> arrayOfNulls<RetryState>(size)

            25 -> arrayOfNulls<SessionDetails>(size)

            26 -> arrayOfNulls<IdList>(size)

            27 -> arrayOfNulls<ItemGroup>(size)

            28 -> arrayOfNulls<SessionSnapshot>(size)

            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }
}
