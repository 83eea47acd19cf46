/*
 * Turns Parcel bytes back into objects for many app and Play services location types through a
 * single Parcelable.Creator whose constructor argument picks the type. createFromParcel reads each
 * type's fields in the exact order they were written, since a Parcel keeps no field names, and
 * newArray returns a typed array for the same kind. Kinds 0 to 17 use plain sequential reads,
 * while 25, 27 and 28 walk a length-bounded block of tagged fields through ParcelHelpers. Any kind
 * outside 0 to 28 falls through to the Filter creator in both methods, so the two when blocks must
 * keep the same kind numbers.
 */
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
import app.toolbar.ToolbarItemData
import receipt.model.ReceiptStatusUiModel

// One creator shared by several parcelable types; kind selects the type.
class KindedParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Reads from the parcel's current position. A null where a required String is expected throws
     * IllegalStateException, and a bad enum name throws from valueOf.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // Kinds 0 and 1 share one layout: three required strings, then an analytics object
            // that may be null.
            0 -> AuthTransferMiniAppAction(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readParcelable(TransferAnalyticsData::class.java.classLoader)
            )
            // Reads the same layout as kind 0 but builds a TransferMiniAppAction.
            1 -> TransferMiniAppAction(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readParcelable(TransferAnalyticsData::class.java.classLoader)
            )
            // The wire order differs from the constructor order here: the third string read is
            // passed as the first argument.
            2 -> {
                val firstText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val secondText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val thirdText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val analytics = parcel.readParcelable<TransferAnalyticsData>(TransferAnalyticsData::class.java.classLoader)
                // A stored -1 throws, 1 gives true, and any other value gives false, so 0 and 2
                // both read as false.
                val flag = parcel.readInt().let { i -> if (i == -1) throw IllegalStateException("Expected Int, not null") else i == 1 }
                TransferLaunchAction(
                    thirdText,
                    firstText,
                    secondText,
                    analytics,
                    flag
                )
            }
            // Reads a deep link, analytics, two required strings, a flag, an experiment and a
            // second flag, in that order, with each flag using the -1 rule of kind 2.
            3 -> TransfersMiniAppRoute(
                parcel.readParcelable(DeepLink2::class.java.classLoader),
                parcel.readParcelable(TransferAnalyticsData::class.java.classLoader),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readInt().let { i -> if (i == -1) throw IllegalStateException("Expected Int, not null") else i == 1 },
                parcel.readParcelable(Experiment::class.java.classLoader),
                parcel.readInt().let { i -> if (i == -1) throw IllegalStateException("Expected Int, not null") else i == 1 }
            )
            // A null name throws NullPointerException through the !! operator, and a name that
            // matches no constant makes valueOf throw IllegalArgumentException.
            4 -> BadgeCornerStyle.valueOf(parcel.readString()!!)
            // The final Boolean is true for any non-zero int, so unlike kinds 2 and 3, a stored -1
            // reads as true.
            5 -> Credentials(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            // Each nullable Int is written as a presence int followed, only when present, by the
            // value.
            6 -> {
                val firstText = parcel.readString()
                // For the sequence [1, 42] this gives 42, and for [0] it gives null, with the next
                // string read from the following slot.
                val firstNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondText = parcel.readString()
                val thirdText = parcel.readString()
                val secondNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val fourthText = parcel.readString()
                // The constructor takes the two numbers first, even though they sit between the
                // strings on the wire.
                PhoneNumber(
                    firstNumber,
                    secondNumber,
                    firstText,
                    secondText,
                    thirdText,
                    fourthText
                )
            }
            // The list is stored as a count followed by that many orders, each read directly by
            // Order.CREATOR.
            7 -> PartScrollerUiModel(
                run {
                    val size = parcel.readInt()
                    // A negative count makes the ArrayList constructor throw
                    // IllegalArgumentException before any order is read.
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
            // An order is a nullable string followed by a string list that may be null.
            8 -> Order(
                parcel.readString(),
                parcel.createStringArrayList()
            )
            // Badge and ImageCell use the same layout: a string, a nullable Int with a presence
            // marker, then two strings.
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
            // Two nullable strings in constructor order.
            10 -> DefaultCell(
                parcel.readString(),
                parcel.readString()
            )
            // Reads the same field sequence as kind 9 but builds an ImageCell.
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
            // The status is read inline by its own CREATOR, with no class name before it, so it
            // has to come first. The three nested parcelables that follow are resolved through
            // this model's class loader.
            12 -> ReceiptDialogUiModel(
                ReceiptStatusUiModel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ReceiptDialogUiModel::class.java.classLoader),
                parcel.readParcelable(ReceiptDialogUiModel::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(ReceiptDialogUiModel::class.java.classLoader),
                run {
                    // Reads the toolbar list count. As with kind 7, a negative count fails in the
                    // ArrayList constructor.
                    val size = parcel.readInt()
                    val list = ArrayList<ToolbarItemData>(size)
                    var index = 0
                    while (index != size) {
                        // The loop ends only when the value returned by the helper equals the
                        // count, so that return value alone drives progress through the list.
                        index = Strings.createParcelableArrayList(ToolbarItemData::class.java, parcel, list, index, 1)
                    }
                    list
                }
            )
            13 -> CollectionKind.valueOf(parcel.readString()!!)
            // The collection kind is read inline by its CREATOR before the three strings.
            14 -> ReceiptStatusUiModel(
                CollectionKind.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Three nullable strings, read in constructor order.
            15 -> JSData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Two nullable strings, read in constructor order.
            16 -> LocalizedString(
                parcel.readString(),
                parcel.readString()
            )
            // Reads a title string, a Mode2 by name (which must not be null), a button read
            // inline, and then a map.
            17 -> BannerUiModel(
                parcel.readString(),
                Mode2.valueOf(parcel.readString()!!),
                CustomButtonUiModel.CREATOR.createFromParcel(parcel),
                run {
                    // A count of pairs follows. A count of 0 gives an empty map, and a negative
                    // count makes the LinkedHashMap constructor throw IllegalArgumentException.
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
            // 18 to 30 are Play services' location SafeParcelables merged in here; those whose
            // constructors are package-private are read by the library's own creators.
            18 -> Throttle.CREATOR.createFromParcel(parcel)
            19 -> LocationAvailability.CREATOR.createFromParcel(parcel)
            20 -> ScanConfig.CREATOR.createFromParcel(parcel)
            21 -> LocationRequest.CREATOR.createFromParcel(parcel)
            22 -> LocationResult.CREATOR.createFromParcel(parcel)
            23 -> Update.CREATOR.createFromParcel(parcel)
            24 -> Outcome.CREATOR.createFromParcel(parcel)
            // The value from readHeader bounds the block. Each field starts with an int whose low
            // 16 bits, taken by toChar, pick the field, so a header of 0x00040003 sets the third
            // flag.
            25 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                // Flags missing from the block stay false.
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
                // Called with the block's end after all fields are consumed, before the object is
                // built.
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
            26 -> Slot.CREATOR.createFromParcel(parcel)
            // Reads a tagged block of two fields: field 1 holds the prediction list, read with
            // Window2.CREATOR, and field 2 holds the id.
            27 -> run {
                val header = ParcelHelpers.readHeader(parcel)
                // If field 2 is missing the id stays 0, and if field 1 is missing the list stays
                // null.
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
                // The constructor takes the list first, matching field 1, and then the id.
                Batch(
                    locationPredictions,
                    id
                )
            }
            // Reads four tagged int fields numbered 1 to 4. Any field that is missing keeps the
            // value 0.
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
            else -> Filter.CREATOR.createFromParcel(parcel)
        }
    }

    /**
     * Maps kinds to array element types in the same way as createFromParcel. Each slot starts as
     * null, and a negative size throws from arrayOfNulls.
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
