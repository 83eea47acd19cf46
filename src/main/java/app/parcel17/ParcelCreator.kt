/*
 * Rebuilds app model objects from a Parcel. The integer given at construction decides which model
 * createFromParcel returns and which element type newArray allocates. Kinds 0 through 18 read
 * fixed, positional layouts, either by hand or by passing the parcel to another creator such as a
 * CREATOR field or parcelableCreator. Every other kind parses a tagged, length-bounded layout into
 * SessionConfig through ParcelHelpers. A Parcel is read sequentially, so each branch must consume
 * values in exactly the order the writer wrote them, or every later read shifts.
 */
package app.parcel17

import android.os.Parcel
import android.os.Parcelable
import actions.model.ActionType
import account5.AccountIcon
import account5.Accounts as AccountTransfer
import account5.ActionItem
import account5.Account2
import kotlinx.parcelize.parcelableCreator
import account5.AlertData
import account5.BottomSheetData
import account5.MenuItem2
import account5.SelectedAccount
import account5.ShowAlert
import account5.ShowBackDrop as ShowBottomSheet
import app.ui.model3.CardPatternUiModel
import app.ui.model3.CardTabUiModel
import app.ui.model3.PhoneTabUiModel
import app.ui.model3.QrTabUiModel
import app.ui.model3.PhonePatternUiModel
import tabs.TabType as TabKind
import app.ui.model3.TabUiBase
import app.ui.model3.TabUiModel
import app.transfer.model.StyledMessage
import app.transfer.alert.MileVelUiModel
import app.banner6.BannerUiModel
import app.currency3.Currency
import app.chat.model2.DeepLink2
import miniapp.core.MiniAppRoute
import metrics.MetricsRecord
import helpers.Strings
import java.math.BigDecimal
import app.keys2.ParcelHelpers
import session.SessionConfig

// One creator shared by many parcelable types; kind selects the type built.
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch leaves the parcel position just past the data it consumed, which matters when
     * this creator is called as part of a larger read.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> FullScreenModeConfig(FullScreenMode.CREATOR.createFromParcel(parcel))

            1 -> parcelableCreator<Account2>().createFromParcel(parcel)

            // Kinds 2, 3 and 4 wrap a single nested object whose fields start at the current
            // position, with no null flag in front.
            2 -> SelectedAccount(parcelableCreator<Account2>().createFromParcel(parcel))

            3 -> ShowAlert(AlertData.CREATOR.createFromParcel(parcel))

            4 -> ShowBottomSheet(BottomSheetData.CREATOR.createFromParcel(parcel))

            // Each account is preceded by an int presence flag. A flag of 0 yields null and reads
            // nothing more; any other value means an Account2 follows. For example, flags 1 then 0
            // give a source account and a null target.
            5 -> AccountTransfer(
                sourceAccount = if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
                targetAccount = if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
            )

            // The action enum is stored by name after a presence flag, and a name matching no
            // ActionType constant makes valueOf throw IllegalArgumentException.
            6 -> ActionItem(
                label = parcel.readString(),
                url = parcel.readString(),
                action = if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!),
            )

            // Unlike kind 3, this returns the bare AlertData with no ShowAlert wrapper.
            7 -> AlertData.CREATOR.createFromParcel(parcel)

            // Five strings come first in this exact order, then the optional items list, then the
            // analytics map, then the url string.
            8 -> BottomSheetData(
                title = parcel.readString(),
                subtitle = parcel.readString(),
                message = parcel.readString(),
                buttonText = parcel.readString(),
                footer = parcel.readString(),
                items = if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<MenuItem2>(count).apply {
                        // The items list uses two ints, a presence flag and then a count. Ints 1,
                        // 2 read two MenuItem2 values, while a flag of 0 leaves items null and
                        // reads no count.
                        var index = 0
                        while (index != count) {
                            // The run block adds one element and yields the next index, so the
                            // loop stops after exactly count reads.
                            index = run { this.add(MenuItem2.CREATOR.createFromParcel(parcel)); index + 1 }
                        }
                    }
                },
                analyticsData = parcel.readInt().let { count ->
                    LinkedHashMap<String, Any?>(count).apply {
                        // The map has no presence flag, so it is never null. Its count is followed
                        // by that many key/value string pairs, so 1, "a", "b" gives one entry.
                        var index = 0
                        while (index != count) {
                            // Entries go into a LinkedHashMap, so iteration keeps parcel order,
                            // and a repeated key keeps its first position but takes its last
                            // value.
                            index = run { this.put(parcel.readString(), parcel.readString()); index + 1 }
                        }
                    }
                } as Map<String, String>,
                url = parcel.readString(),
            )

            // Each value is read into a local first, because the parcel order differs from the
            // order of the constructor's parameters.
            9 -> {
                val id = parcel.readString()
                val title = parcel.readString()
                val description = parcel.readString()
                // Every optional Int here uses the same flag-then-value layout, where a flag of 0
                // means null and consumes only that one int.
                val iconRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val valueLabel = parcel.readString()
                val nestFilter = parcel.readString()
                val colorRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val priority = if (parcel.readInt() == 0) null else parcel.readInt()
                val position = if (parcel.readInt() == 0) null else parcel.readInt()
                val limit = if (parcel.readInt() == 0) null else parcel.readInt()
                // Arguments are passed by name, so the mapping from locals to parameters is fixed
                // here and not by read order.
                MenuItem2(
                    iconResId = iconRes,
                    textResId = colorRes,
                    colorResId = priority,
                    marginResId = position,
                    styleResId = limit,
                    label = id,
                    url = title,
                    action = description,
                    subtitle = valueLabel,
                    tag = nestFilter,
                )
            }

            10 -> {
                // The deep link is mandatory, and a null from readParcelable aborts with an
                // Exception naming the expected class.
                val action = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                    ?: throw Exception(Strings.join("Expected ", DeepLink2::class.java.simpleName, ", got null"))
                // error throws IllegalStateException, so a missing name or message name stops the
                // read at that point.
                val name = parcel.readString() ?: error("Expected String, got null")
                val messageName = parcel.readString() ?: error("Expected String, got null")
                // Only the parent route may be absent, and a null is passed to the constructor
                // unchanged.
                val route = parcel.readParcelable<MiniAppRoute>(MiniAppRoute::class.java.classLoader)
                // The fully qualified name builds the launch route type, not the imported
                // MiniAppRoute read just above as the parent.
                app.miniapp.launch2.MiniAppRoute(
                    parent = route,
                    url = action,
                    miniAppName = name,
                    name = messageName,
                )
            }

            // Kinds 11, 12, 13, 15 and 17 hand the whole read to the creator that
            // parcelableCreator returns for each type.
            11 -> parcelableCreator<CardPatternUiModel>().createFromParcel(parcel)

            12 -> parcelableCreator<CardTabUiModel>().createFromParcel(parcel)

            13 -> parcelableCreator<PhoneTabUiModel>().createFromParcel(parcel)

            // The launch URL is required, and a null string throws NullPointerException from the
            // !! operator.
            14 -> QrTabUiModel(launchUrl = parcel.readString()!!)

            15 -> parcelableCreator<PhonePatternUiModel>().createFromParcel(parcel)

            // The tab kind is stored as its enum name, and an unknown name makes valueOf throw.
            16 -> TabKind.valueOf(parcel.readString()!!)

            17 -> parcelableCreator<TabUiModel>().createFromParcel(parcel)

            // The MetricsRecord constructor reads its own data first, and only then is count read,
            // so the writer must put count last.
            18 -> MetricsRecord(parcel).apply { count = parcel.readInt() }

            else -> {
                // Each local holds the value kept when its tag never appears in the parcel, so an
                // absent field reaches SessionConfig with this default.
                var schemaVersion: String? = null
                var sessionId: String? = null
                var snapshotType: String? = null
                var payload: String? = null
                var seq = 0L
                var createdAt = 0L
                var title: String? = null
                var selectedIndex = true
                var hasPendingPayload = false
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
                // Unlike most strings here, this one and several later ones default to an empty
                // string rather than null when their tag is missing.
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

                // The returned value is used as the position where this object's fields stop, and
                // the loop below reads only up to it.
                val end = ParcelHelpers.readHeader(parcel)
                // Fields may come in any order, and each pass reads one header int and dispatches
                // on it.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Int.toChar keeps only the low 16 bits, so the match looks at those bits
                    // alone. Each case passes the full header back to ParcelHelpers for its read,
                    // and unmatched tags go to skipField.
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
                            if (size == 0) {
                                priority = null
                            } else {
                                // The nonzero size is checked against 4, the width of the int read
                                // next, and any nonzero int becomes true.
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

                // After the loop, the final position is checked against the end bound taken from
                // the header.
                ParcelHelpers.enforceSizeEnd(parcel=parcel, end=end)
                // The arguments are positional, so their order must match the SessionConfig
                // constructor's parameters exactly.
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

    /**
     * Mirrors createFromParcel kind by kind, so an array for a kind holds the type that kind
     * builds, and any kind outside 0 to 18 again maps to SessionConfig.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<FullScreenModeConfig>(size)

            1 -> arrayOfNulls<Account2>(size)

            2 -> arrayOfNulls<SelectedAccount>(size)

            3 -> arrayOfNulls<ShowAlert>(size)

            4 -> arrayOfNulls<ShowBottomSheet>(size)

            5 -> arrayOfNulls<AccountTransfer>(size)

            6 -> arrayOfNulls<ActionItem>(size)

            7 -> arrayOfNulls<AlertData>(size)

            8 -> arrayOfNulls<BottomSheetData>(size)

            9 -> arrayOfNulls<MenuItem2>(size)

            // Uses the fully qualified launch route type, the same one kind 10 constructs.
            10 -> arrayOfNulls<app.miniapp.launch2.MiniAppRoute>(size)

            11 -> arrayOfNulls<CardPatternUiModel>(size)

            12 -> arrayOfNulls<CardTabUiModel>(size)

            13 -> arrayOfNulls<PhoneTabUiModel>(size)

            14 -> arrayOfNulls<QrTabUiModel>(size)

            15 -> arrayOfNulls<PhonePatternUiModel>(size)

            16 -> arrayOfNulls<TabKind>(size)

            17 -> arrayOfNulls<TabUiModel>(size)

            18 -> arrayOfNulls<MetricsRecord>(size)

            else -> arrayOfNulls<SessionConfig>(size)
        }
    }
}
