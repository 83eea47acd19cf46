package app.parcels

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import corners.BadgeCornerStyle
import app.banner6.BannerUiModel
import app.banner6.Mode2
import app.bottomsheet.CustomButtonUiModel
import app.bridge2.JSData
import app.chat.model2.DeepLink2
import app.credentials.Credentials
import app.keys2.ParcelHelpers
import app.localization.LocalizedString
import com.google.android.gms.location.SleepSegmentRequest as Batch
import com.google.android.gms.location.zzb as Filter
import com.google.android.gms.location.LocationSettingsStates as Flags
import com.google.android.gms.location.LocationSettingsResult as Outcome
import com.google.android.gms.location.zzad as ScanConfig
import com.google.android.gms.location.zzal as Slot
import com.google.android.gms.location.LastLocationRequest as Throttle
import com.google.android.gms.location.LocationSettingsRequest as Update
import com.google.android.gms.location.zzas as Window2
import app.model16.TransferAnalyticsData
import app.model4.Experiment
import app.order.Order
import app.order.PartScrollerUiModel
import app.phone.PhoneNumber
import helpers.Strings
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.location.zze
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import receipt.model.Badge
import receipt.model.CollectionKind
import receipt.model.DefaultCell
import receipt.model.ImageCell
import receipt.model.ReceiptDialogUiModel
import receipt.model.ReceiptStatusUiModel

// One creator shared by several parcelable types; kind selects the type.
class KindedParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Kinds 0 to 17 are read positionally, with no length or field ids, and must mirror the writer
     * exactly. Kinds 18 and above use tagged blocks that can be skipped, checked by readHeader and
     * enforceSizeEnd.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> AuthTransferMiniAppAction(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readParcelable(TransferAnalyticsData::class.java.classLoader)
            )
            1 -> TransferMiniAppAction(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readParcelable(TransferAnalyticsData::class.java.classLoader)
            )
            2 -> {
                // The fields are read in wire order into locals because the constructor takes them
                // in a different order: the third string is passed first. Reading them inline in
                // argument order would swap the texts.
                val firstText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val secondText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val thirdText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val analytics = parcel.readParcelable<TransferAnalyticsData>(TransferAnalyticsData::class.java.classLoader)
                // Reads a whole int, not a byte. -1 is taken as a null Boolean and rejected, 1 is
                // true, and any other value (0, 2, ...) is false.
                val flag = parcel.readInt().let { i -> if (i == -1) throw IllegalStateException("Expected Int, not null") else i == 1 }
                TransferLaunchAction(
                    thirdText,
                    firstText,
                    secondText,
                    analytics,
                    flag
                )
            }
            3 -> TransfersMiniAppRoute(
                parcel.readParcelable(DeepLink2::class.java.classLoader),
                parcel.readParcelable(TransferAnalyticsData::class.java.classLoader),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readInt().let { i -> if (i == -1) throw IllegalStateException("Expected Int, not null") else i == 1 },
                parcel.readParcelable(Experiment::class.java.classLoader),
                parcel.readInt().let { i -> if (i == -1) throw IllegalStateException("Expected Int, not null") else i == 1 }
            )
            // valueOf throws on a null name (via !!) or on a name that has no enum constant. No
            // fallback value is used.
            4 -> BadgeCornerStyle.valueOf(parcel.readString()!!)
            5 -> Credentials(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            6 -> {
                // The first string comes before the first number on the wire but goes third into
                // the constructor, so it has to be read first into a local.
                val firstText = parcel.readString()
                // A nullable Int is written as a presence int followed by the value. 0 means null
                // and no second int follows, so the value read happens only when the marker is
                // non-zero; dropping the marker check would shift every later field.
                val firstNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondText = parcel.readString()
                val thirdText = parcel.readString()
                val secondNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val fourthText = parcel.readString()
                PhoneNumber(
                    firstNumber,
                    secondNumber,
                    firstText,
                    secondText,
                    thirdText,
                    fourthText
                )
            }
            7 -> PartScrollerUiModel(
                run {
                    val size = parcel.readInt()
                    val list = ArrayList<Order>(size)
                    var index = 0
                    while (index != size) {
                        // Each pass reads one order and moves to the next index. The loop
                        // stops when the index equals the size, so a size of 0 reads nothing, and
                        // a negative size never matches.
                        index = run { list.add(Order.CREATOR.createFromParcel(parcel)); index + 1 }
                    }
                    list
                }
            )
            8 -> Order(
                parcel.readString(),
                parcel.createStringArrayList()
            )
            9 -> {
                val text = parcel.readString()
                val number = if (parcel.readInt() == 0) null else parcel.readInt()
                Badge(
                    text,
                    number,
                    parcel.readString(),
                    parcel.readString()
                )
            }
            10 -> DefaultCell(
                parcel.readString(),
                parcel.readString()
            )
            11 -> {
                val text = parcel.readString()
                val number = if (parcel.readInt() == 0) null else parcel.readInt()
                ImageCell(
                    text,
                    number,
                    parcel.readString(),
                    parcel.readString()
                )
            }
            12 -> ReceiptDialogUiModel(
                ReceiptStatusUiModel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ReceiptDialogUiModel::class.java.classLoader),
                parcel.readParcelable(ReceiptDialogUiModel::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(ReceiptDialogUiModel::class.java.classLoader),
                run {
                    val size = parcel.readInt()
                    val list = ArrayList<Parcelable?>(size)
                    var index = 0
                    while (index != size) {
                        // This uses the same index-stepping contract as the Order list: each call
                        // appends one element and returns the next index.
                        index = Strings.createParcelableArrayList(ReceiptDialogUiModel::class.java, parcel, list, index, 1)
                    }
                    list
                }
            )
            // The enum name is stored as a string, so renaming a constant breaks reading any
            // parcels written earlier.
            13 -> CollectionKind.valueOf(parcel.readString()!!)
            14 -> ReceiptStatusUiModel(
                CollectionKind.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            15 -> JSData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            16 -> LocalizedString(
                parcel.readString(),
                parcel.readString()
            )
            17 -> BannerUiModel(
                parcel.readString(),
                Mode2.valueOf(parcel.readString()!!),
                CustomButtonUiModel.CREATOR.createFromParcel(parcel),
                run {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String, String>(size)
                    var index = 0
                    while (index != size) {
                        // The key is read first, then the value, and the index
                        // advances. The LinkedHashMap keeps the wire order, and if a key
                        // appears twice, the later value replaces the earlier one.
                        index = run { map.put(parcel.readString(), parcel.readString()); index + 1 }
                    }
                    map
                }
            )
            18 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var maxEventsPerWindow = 0
                var enabled = false
                var geofenceRequest: zze? = null
                // These defaults apply when a field id is absent from the block. Here cooldownMs
                // stays Long.MAX_VALUE and the other fields stay zero, false or null.
                var cooldownMs = Long.MAX_VALUE
                // A tagged block has no fixed field order. The loop runs until the end offset
                // returned by readHeader, and the low 16 bits of each header int, compared as a
                // Char, select the field. Unknown ids are skipped, so newer writers with extra
                // fields still read.
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> cooldownMs = ParcelHelpers.readLong(parcel, field)
                        '\u0002' -> maxEventsPerWindow = ParcelHelpers.readInt(parcel, field)
                        '\u0003' -> enabled = ParcelHelpers.readBoolean(parcel, field)
                        '\u0005' -> geofenceRequest = ParcelHelpers.readParcelable(parcel, field, zze.CREATOR) as zze?
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                // This throws unless the read position lands exactly on the block end, catching a
                // field that consumed too much or too little.
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Throttle(
                    cooldownMs,
                    maxEventsPerWindow,
                    enabled,
                    geofenceRequest
                )
            }
            19 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var cellId = 1
                var estimatedCellAvailabilityTimeNs = 1
                var waitedTimeMs = 0L
                var slots: Array<Slot>? = null
                // The initial values are the defaults for absent fields. With no field 4 present,
                // 1000 is passed as the first constructor argument.
                var wifiScanEnabled = 1000
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> cellId = ParcelHelpers.readInt(parcel, field)
                        '\u0002' -> estimatedCellAvailabilityTimeNs = ParcelHelpers.readInt(parcel, field)
                        '\u0003' -> waitedTimeMs = ParcelHelpers.readLong(parcel, field)
                        '\u0004' -> wifiScanEnabled = ParcelHelpers.readInt(parcel, field)
                        '\u0005' -> slots = ParcelHelpers.readTypedArray(parcel, field, Slot.CREATOR)
                        '\u0006' -> ParcelHelpers.readBoolean(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                LocationAvailability(
                    wifiScanEnabled,
                    cellId,
                    estimatedCellAvailabilityTimeNs,
                    waitedTimeMs,
                    slots
                )
            }
            20 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var enabled = false
                var caller: zze? = null
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> enabled = ParcelHelpers.readBoolean(parcel, field)
                        '\u0002' -> caller = ParcelHelpers.readParcelable(parcel, field, zze.CREATOR) as zze?
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                ScanConfig(
                    enabled,
                    caller
                )
            }
            21 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                // The defaults apply to every field id missing from the block. For example, an
                // empty block gives priority 102, an interval of 3600000 ms (one hour), a fastest
                // interval of 600000 ms (ten minutes), unlimited expiration and delay, and
                // Int.MAX_VALUE updates.
                var priority = 102
                var interval = 3600000L
                var fastestInterval = 600000L
                var maxWaitTime = 0L
                var expirationTime = Long.MAX_VALUE
                var maxDelay = Long.MAX_VALUE
                var numUpdates = Int.MAX_VALUE
                var smallestDisplacement = 0.0f
                var waitForAccurateLocation = false
                var durationMillis = -1L
                var notificationStatus = 0
                var notificationWaitTime = 0
                var triggerUpdate = false
                // The work source starts as a new empty WorkSource rather than null. A null is
                // possible only if field 16 is present and decodes to null.
                var workSource: WorkSource? = WorkSource()
                var clients: zze? = null
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> priority = ParcelHelpers.readInt(parcel, field)
                        '\u0002' -> interval = ParcelHelpers.readLong(parcel, field)
                        '\u0003' -> fastestInterval = ParcelHelpers.readLong(parcel, field)
                        '\u0005' -> expirationTime = ParcelHelpers.readLong(parcel, field)
                        '\u0006' -> numUpdates = ParcelHelpers.readInt(parcel, field)
                        '\u0007' -> smallestDisplacement = ParcelHelpers.readFloat(parcel, field)
                        '\u0008' -> maxWaitTime = ParcelHelpers.readLong(parcel, field)
                        '\u0009' -> waitForAccurateLocation = ParcelHelpers.readBoolean(parcel, field)
                        '\u000A' -> maxDelay = ParcelHelpers.readLong(parcel, field)
                        '\u000B' -> durationMillis = ParcelHelpers.readLong(parcel, field)
                        '\u000C' -> notificationStatus = ParcelHelpers.readInt(parcel, field)
                        '\u000D' -> notificationWaitTime = ParcelHelpers.readInt(parcel, field)
                        '\u000F' -> triggerUpdate = ParcelHelpers.readBoolean(parcel, field)
                        '\u0010' -> workSource = ParcelHelpers.readParcelable(parcel, field, WorkSource.CREATOR) as WorkSource?
                        '\u0011' -> clients = ParcelHelpers.readParcelable(parcel, field, zze.CREATOR) as zze?
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                LocationRequest(
                    priority,
                    interval,
                    fastestInterval,
                    maxWaitTime,
                    expirationTime,
                    maxDelay,
                    numUpdates,
                    smallestDisplacement,
                    waitForAccurateLocation,
                    durationMillis,
                    notificationStatus,
                    notificationWaitTime,
                    triggerUpdate,
                    workSource,
                    clients
                )
            }
            22 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                // With no field 1, the list stays LocationResult.d.
                var locations = LocationResult.d
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> locations = ParcelHelpers.readTypedArrayList(parcel, field, Location.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                LocationResult(
                    locations
                )
            }
            23 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var locations: ArrayList<LocationRequest>? = null
                var alwaysResolve = false
                var workSource = false
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> locations = ParcelHelpers.readTypedArrayList(parcel, field, LocationRequest.CREATOR)
                        '\u0002' -> alwaysResolve = ParcelHelpers.readBoolean(parcel, field)
                        '\u0003' -> workSource = ParcelHelpers.readBoolean(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Update(
                    locations,
                    alwaysResolve,
                    workSource
                )
            }
            24 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var updateStatus: Status? = null
                var destinationFlags: Flags? = null
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> updateStatus = ParcelHelpers.readParcelable(parcel, field, Status.CREATOR) as Status?
                        '\u0002' -> destinationFlags = ParcelHelpers.readParcelable(parcel, field, Flags.CREATOR) as Flags?
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Outcome(
                    updateStatus,
                    destinationFlags
                )
            }
            25 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var fourthFlag = false
                var fifthFlag = false
                var sixthFlag = false
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> firstFlag = ParcelHelpers.readBoolean(parcel, field)
                        '\u0002' -> secondFlag = ParcelHelpers.readBoolean(parcel, field)
                        '\u0003' -> thirdFlag = ParcelHelpers.readBoolean(parcel, field)
                        '\u0004' -> fourthFlag = ParcelHelpers.readBoolean(parcel, field)
                        '\u0005' -> fifthFlag = ParcelHelpers.readBoolean(parcel, field)
                        '\u0006' -> sixthFlag = ParcelHelpers.readBoolean(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Flags(
                    firstFlag,
                    secondFlag,
                    thirdFlag,
                    fourthFlag,
                    fifthFlag,
                    sixthFlag
                )
            }
            26 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var day = 1
                var startTime = 1
                var dwellIntervalStartTime = -1L
                var dwellEndTime = -1L
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> day = ParcelHelpers.readInt(parcel, field)
                        '\u0002' -> startTime = ParcelHelpers.readInt(parcel, field)
                        '\u0003' -> dwellIntervalStartTime = ParcelHelpers.readLong(parcel, field)
                        '\u0004' -> dwellEndTime = ParcelHelpers.readLong(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Slot(
                    day,
                    startTime,
                    dwellIntervalStartTime,
                    dwellEndTime
                )
            }
            27 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var id = 0
                var locationPredictions: ArrayList<Window2>? = null
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> locationPredictions = ParcelHelpers.readTypedArrayList(parcel, field, Window2.CREATOR)
                        '\u0002' -> id = ParcelHelpers.readInt(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Batch(
                    locationPredictions,
                    id
                )
            }
            28 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var placeId = 0
                var locationId = 0
                var flags = 0
                var confidence = 0
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> placeId = ParcelHelpers.readInt(parcel, field)
                        '\u0002' -> locationId = ParcelHelpers.readInt(parcel, field)
                        '\u0003' -> flags = ParcelHelpers.readInt(parcel, field)
                        '\u0004' -> confidence = ParcelHelpers.readInt(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Window2(
                    placeId,
                    locationId,
                    flags,
                    confidence
                )
            }
            else -> run {
                val header = ParcelHelpers.readHeader(parcel)
                var maxHiddenStartTime = 0L
                var visits = false
                var hiddenVisits: WorkSource? = null
                var gmsCoreResultCode: String? = null
                var ids: IntArray? = null
                var videoCapture = false
                var mlKitOperation: String? = null
                var operationName = 0L
                var openCallUid: String? = null
                while (parcel.dataPosition() < header) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> maxHiddenStartTime = ParcelHelpers.readLong(parcel, field)
                        '\u0002' -> visits = ParcelHelpers.readBoolean(parcel, field)
                        '\u0003' -> hiddenVisits = ParcelHelpers.readParcelable(parcel, field, WorkSource.CREATOR) as WorkSource?
                        '\u0004' -> gmsCoreResultCode = ParcelHelpers.readString(parcel, field)
                        '\u0005' -> ids = ParcelHelpers.readIntArray(parcel, field)
                        '\u0006' -> videoCapture = ParcelHelpers.readBoolean(parcel, field)
                        '\u0007' -> mlKitOperation = ParcelHelpers.readString(parcel, field)
                        '\u0008' -> operationName = ParcelHelpers.readLong(parcel, field)
                        '\u0009' -> openCallUid = ParcelHelpers.readString(parcel, field)
                        else -> ParcelHelpers.skipField(parcel, field)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, header)
                Filter(
                    maxHiddenStartTime,
                    visits,
                    hiddenVisits,
                    gmsCoreResultCode,
                    ids,
                    videoCapture,
                    mlKitOperation,
                    operationName,
                    openCallUid
                )
            }
        }
    }

    /**
     * Every branch must name the same type as the matching createFromParcel branch, so that typed
     * arrays built by the framework hold the right class.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<AuthTransferMiniAppAction>(size)
            1 -> arrayOfNulls<TransferMiniAppAction>(size)
            2 -> arrayOfNulls<TransferLaunchAction>(size)
            3 -> arrayOfNulls<TransfersMiniAppRoute>(size)
            4 -> arrayOfNulls<BadgeCornerStyle>(size)
            5 -> arrayOfNulls<Credentials>(size)
            6 -> arrayOfNulls<PhoneNumber>(size)
            7 -> arrayOfNulls<PartScrollerUiModel>(size)
            8 -> arrayOfNulls<Order>(size)
            9 -> arrayOfNulls<Badge>(size)
            10 -> arrayOfNulls<DefaultCell>(size)
            11 -> arrayOfNulls<ImageCell>(size)
            12 -> arrayOfNulls<ReceiptDialogUiModel>(size)
            13 -> arrayOfNulls<CollectionKind>(size)
            14 -> arrayOfNulls<ReceiptStatusUiModel>(size)
            15 -> arrayOfNulls<JSData>(size)
            16 -> arrayOfNulls<LocalizedString>(size)
            17 -> arrayOfNulls<BannerUiModel>(size)
            18 -> arrayOfNulls<Throttle>(size)
            19 -> arrayOfNulls<LocationAvailability>(size)
            20 -> arrayOfNulls<ScanConfig>(size)
            21 -> arrayOfNulls<LocationRequest>(size)
            22 -> arrayOfNulls<LocationResult>(size)
            23 -> arrayOfNulls<Update>(size)
            24 -> arrayOfNulls<Outcome>(size)
            25 -> arrayOfNulls<Flags>(size)
            26 -> arrayOfNulls<Slot>(size)
            27 -> arrayOfNulls<Batch>(size)
            28 -> arrayOfNulls<Window2>(size)
            else -> arrayOfNulls<Filter>(size)
        }
    }
}
