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
 * then id-tagged fields) that R8 merged into ParcelCreator (kinds 19 to 29), split out as they
 * stood there. No project file builds ParcelCreator with these kinds and their parcelables stand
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

            else -> {
                var schemaVersion: String? = null
                var sessionId: String? = null
                var snapshotType: String? = null
                var payload: String? = null
                var seq = 0L
                var createdAt = 0L
                var title: String? = null
                // Some fields default to true or to nonzero values, so an absent field does not
                // read as false or 0.
                var selectedIndex = true
                var hasPendingPayload = false
                // The value equals Int.MIN_VALUE widened to a Long, and it is kept when field 11
                // is absent.
                var attempts: Long = -2147483648L
                var selected: String? = null
                var key = 0L
                var tag = 0
                var startTime = true
                var ttlMs = false
                var group: String? = null
                var priority: Boolean? = null
                var ttlRefreshAvailable = 0L
                var styles: ArrayList<String>? = null
                var description: String? = null
                var geofenceId: String? = ""
                var prefetchPayload: String? = ""
                var intentId: String? = null
                var clickCoordName = false
                var longClickCoordName = 0L
                var hitCategory = 100
                var section: String? = ""
                var copyLabel = 0
                var idTokens = 0L
                var subscribeResetLabel: String? = null
                var dialogDismissLabel: String? = ""
                var dialogCopyLabel = 0L
                var dialogDismissId = 0

                val end = ParcelHelpers.readHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Ids 13, 17, 20 and 33 have no case, so skipField consumes them.
                    when (header.toChar()) {
                        '\u0002' -> schemaVersion = ParcelHelpers.readString(parcel, header)

                        '\u0003' -> sessionId = ParcelHelpers.readString(parcel, header)

                        '\u0004' -> snapshotType = ParcelHelpers.readString(parcel, header)

                        '\u0005' -> payload = ParcelHelpers.readString(parcel, header)

                        '\u0006' -> seq = ParcelHelpers.readLong(parcel, header)

                        '\u0007' -> createdAt = ParcelHelpers.readLong(parcel, header)

                        '\b' -> title = ParcelHelpers.readString(parcel, header)

                        '\t' -> selectedIndex = ParcelHelpers.readBoolean(parcel, header)

                        '\n' -> hasPendingPayload = ParcelHelpers.readBoolean(parcel, header)

                        '\u000b' -> attempts = ParcelHelpers.readLong(parcel, header)

                        '\u000c' -> selected = ParcelHelpers.readString(parcel, header)

                        '\u000e' -> key = ParcelHelpers.readLong(parcel, header)

                        '\u000f' -> tag = ParcelHelpers.readInt(parcel, header)

                        '\u0010' -> startTime = ParcelHelpers.readBoolean(parcel, header)

                        '\u0012' -> ttlMs = ParcelHelpers.readBoolean(parcel, header)

                        '\u0013' -> group = ParcelHelpers.readString(parcel, header)

                        '\u0015' -> {
                            // A zero-length field stands for a null Boolean.
                            val size = ParcelHelpers.readSize(parcel, header)
                            // A size of 0 stands for a null Boolean.
                            if (size == 0) {
                                priority = null
                            } else {
                                // A present Boolean must be exactly one 4-byte int, and any
                                // nonzero int is true.
                                ParcelHelpers.enforceSize(parcel, size, 4)
                                priority = parcel.readInt() != 0
                            }
                        }

                        '\u0016' -> ttlRefreshAvailable = ParcelHelpers.readLong(parcel, header)

                        '\u0017' -> styles = ParcelHelpers.readStringArrayList(parcel, header)

                        '\u0018' -> description = ParcelHelpers.readString(parcel, header)

                        '\u0019' -> geofenceId = ParcelHelpers.readString(parcel, header)

                        '\u001a' -> prefetchPayload = ParcelHelpers.readString(parcel, header)

                        '\u001b' -> intentId = ParcelHelpers.readString(parcel, header)

                        '\u001c' -> clickCoordName = ParcelHelpers.readBoolean(parcel, header)

                        '\u001d' -> longClickCoordName = ParcelHelpers.readLong(parcel, header)

                        '\u001e' -> hitCategory = ParcelHelpers.readInt(parcel, header)

                        '\u001f' -> section = ParcelHelpers.readString(parcel, header)

                        ' ' -> copyLabel = ParcelHelpers.readInt(parcel, header)

                        '"' -> idTokens = ParcelHelpers.readLong(parcel, header)

                        '#' -> subscribeResetLabel = ParcelHelpers.readString(parcel, header)

                        '$' -> dialogDismissLabel = ParcelHelpers.readString(parcel, header)

                        '%' -> dialogCopyLabel = ParcelHelpers.readLong(parcel, header)

                        '&' -> dialogDismissId = ParcelHelpers.readInt(parcel, header)

                        else -> ParcelHelpers.skipField(parcel, header)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                // Arguments are positional, so this list must follow the SessionConfig constructor
                // parameter order exactly, not the field ids.
                SessionConfig(
                    schemaVersion,
                    sessionId,
                    snapshotType,
                    payload,
                    seq,
                    createdAt,
                    title,
                    selectedIndex,
                    hasPendingPayload,
                    attempts,
                    selected,
                    key,
                    tag,
                    startTime,
                    ttlMs,
                    group,
                    priority,
                    ttlRefreshAvailable,
                    styles,
                    description,
                    geofenceId,
                    prefetchPayload,
                    intentId,
                    clickCoordName,
                    longClickCoordName,
                    hitCategory,
                    section,
                    copyLabel,
                    idTokens,
                    subscribeResetLabel,
                    dialogDismissLabel,
                    dialogCopyLabel,
                    dialogDismissId,
                )
            }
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

            else -> arrayOfNulls<SessionConfig>(size)
        }
    }
}
