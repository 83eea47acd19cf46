/*
 * Rebuilds many model classes from parcels with one Parcelable.Creator, picked by the integer kind
 * each class's CREATOR passes in. createFromParcel goes to readAny, which reads fields in the
 * exact order the class wrote them and calls its constructor. newArray goes to newArrayOfAny,
 * which allocates an array of that same class. The two when blocks must keep the same
 * kind-to-class pairing, and any kind outside 0 to 28 falls to ReceiptTransferAction in both. Some
 * kinds hand the parcel to the FIDO library's creators or to app.chat.action's ParcelCreator with
 * the same kind.
 */
package app.message2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import account5.ActionItem
import account5.AlertData
import app.chat.action.AuthNone
import app.chat.action.BlockUserAlertData
import app.chat.action.ChatType
import app.chat.action.GroupData
import app.chat.action.MessageRatingInfo
import app.chat.action.PinMessage
import app.chat.action.SendComment
import app.chat.action.TagMessage
import app.chat.action.TypedText
import app.chat.model2.DeepLink2
import app.currency.Currency
import app.keys2.ParcelHelpers
import app.model.PartLabel
import app.model.RatingTag
import app.model4.Experiment
import app.model16.TransferAnalyticsData
import app.parcels.MainTransfersTarget
import app.parcels.ReceiptTransferAction
import app.parcels.TabTransferTarget
import app.parcels.TransferFeatureFlow
import app.parcels.TransferSearchAction
import tellatra.AccountRequest
import helpers.Strings
import app.transfer8.ConnectionInfo
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue.ChannelIdValueType as ChannelArray
import com.google.android.gms.fido.u2f.api.common.RegisterRequest as ChannelEntry
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue as ChannelId
import com.google.android.gms.fido.u2f.api.common.RegisteredKey as SignChallenge
import com.google.android.gms.fido.u2f.api.common.KeyHandle as TransportSet
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion as U2fProtocolVersion
import app.ui.levels.AnalyticsEvent
import app.ui.levels.ProfileDetails
import app.webview.jshandlers.JsData
import account.action.AccountActionUiModel
import account3.Category
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue.UnsupportedChannelIdValueTypeException
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.SignRequestParams

/**
 * One instance serves one class: kind is fixed at construction, so every parcel it reads must hold
 * that class's layout.
 */
class ParcelCreator<T>(kind: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * newArrayOfAny hands back an array whose runtime element type is already the kind's class;
     * this cast only retypes it for the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    val kind = kind
    /**
     * Each branch must consume exactly the values its class wrote, in order; one read too many or
     * too few shifts every later field, including those of any enclosing object read from the same
     * parcel. A null where a required string or parcelable is expected throws instead of building
     * the object.
     */
    fun readAny(parcel: Parcel): Any {
        when (kind) {
                // Uses KeyedFlag's class loader to find DeepLink2's class; any nonzero int reads
                // as true, matching the 1 or 0 KeyedFlag writes.
                0 -> return KeyedFlag(
                    parcel.readParcelable<DeepLink2>(KeyedFlag::class.java.getClassLoader()),
                    parcel.readInt() != 0
                )
                // The map is stored as a count followed by that many key and value strings, so a
                // count of 2 reads four strings: k1, v1, k2, v2. The last field is a nullable Long
                // behind a presence int: 0 gives null without reading a long.
                1 -> return AnalyticsEvent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    ArrayList<ProfileDetails>().also { parcel.readTypedList(it, ProfileDetails.CREATOR) },
                    parcel.readInt().let { count ->
                        HashMap<String, String>(2 * count).also { map ->
                            for (index in 0 until count) {
                                val key = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                                val value = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                                // A repeated key overwrites the earlier value, so the map can end
                                // up with fewer entries than count.
                                map.put(key, value)
                            }
                        }
                    },
                    parcel.readString(),
                    if ((parcel.readInt() != 0)) (parcel.readLong()) else (null)
                )
                // Each of the five nullable Ints takes one int when null and two when present: the
                // first int is -1 for null, otherwise any other marker followed by the value, so
                // [-1] gives null and [0, 7] gives 7.
                2 -> return ProfileDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if ((parcel.readInt() == -1)) (null) else (parcel.readInt()),
                    if ((parcel.readInt() == -1)) (null) else (parcel.readInt()),
                    if ((parcel.readInt() == -1)) (null) else (parcel.readInt()),
                    if ((parcel.readInt() == -1)) (null) else (parcel.readInt()),
                    if ((parcel.readInt() == -1)) (null) else (parcel.readInt())
                )
                3 -> return JsData(
                    parcel.readString(),
                    parcel.readString()
                )
                // takeIf turns an empty string list into null, so a null list and an empty one
                // read back the same; the third string is required.
                4 -> return AccountRequest(
                    parcel.readParcelable<DeepLink2>(DeepLink2::class.java.getClassLoader()),
                    parcel.readString(),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    ArrayList<String>().also { parcel.readStringList(it) }.takeIf { it.isNotEmpty() }
                )
                // Both strings are required; a null in either throws before Currency is built.
                5 -> {
                    val first = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                    val second = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                    // The second string read is the first constructor argument.
                    return Currency(second, first)
                }
                // Maps the stored int back to the ChannelIdValueType enum; an unsupported value is
                // rethrown as RuntimeException with the library exception as its cause.
                6 -> {
                    val type = parcel.readInt()
                    try {
                        return ChannelId.toChannelIdValueType(type)
                    } catch (e: UnsupportedChannelIdValueTypeException) {
                        throw RuntimeException(e)
                    }
                }
                // Kinds 7, 8 and 10 to 13 are the Play FIDO library's own classes, whose constructors
                // are package-private: their own creators read them, from the same tagged layout.
                7 -> return ChannelId.CREATOR.createFromParcel(parcel)
                8 -> return TransportSet.CREATOR.createFromParcel(parcel)
                // Same pattern for ProtocolVersion, which is stored by its string form.
                9 -> {
                    val value = parcel.readString()
                    try {
                        return U2fProtocolVersion.fromString(value)
                    } catch (e: UnsupportedProtocolException) {
                        throw RuntimeException(e)
                    }
                }
                10 -> return ChannelEntry.CREATOR.createFromParcel(parcel)
                11 -> return RegisterRequestParams.CREATOR.createFromParcel(parcel)
                12 -> return SignChallenge.CREATOR.createFromParcel(parcel)
                13 -> return SignRequestParams.CREATOR.createFromParcel(parcel)
                // Another version's button (label, url) and alert (no presence flag before the
                // buttons): both read as the built ActionItem and AlertData write themselves.
                14 -> return ActionItem.CREATOR.createFromParcel(parcel)
                15 -> return AlertData.CREATOR.createFromParcel(parcel)
                // Delegated to app.chat.action's ParcelCreator with kind 16; newArrayOfAny pairs
                // this kind with BlockUserAlertData.
                16 -> return app.chat.action.ParcelCreator<Any>(kind).createFromParcel(parcel)
                // AuthNone is a single shared object with nothing to restore, but one int still
                // sits in the parcel for it and must be consumed to keep later reads aligned.
                17 -> {
                    parcel.readInt()
                    return AuthNone
                }
                18 -> return SendComment(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
                // The ninth field is a nullable Long behind a presence int, and the tenth a
                // Boolean stored as an int. ChatType is rebuilt by name: a null name fails on !!,
                // and a name with no matching constant makes valueOf throw
                // IllegalArgumentException.
                19 -> return GroupData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if ((parcel.readInt() != 0)) (parcel.readLong()) else (null),
                    parcel.readInt() != 0,
                    ChatType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString()
                )
                // Delegated with the same kind; their arrays are MessageRatingInfo, PinMessage and
                // TypedText.
                20, 21, 22 -> return app.chat.action.ParcelCreator<Any>(kind).createFromParcel(parcel)
                // The strings are read into locals first because the parcel stores them before the
                // flag, while the constructor takes the flag first.
                23 -> {
                    val first = parcel.readString()
                    val second = parcel.readString()
                    val third = parcel.readString()
                    val fourth = parcel.readString()
                    // A nullable Boolean takes one or two ints: [0] gives null, [1, 0] gives false
                    // and [1, 1] gives true.
                    val flag = if ((parcel.readInt() != 0)) ((parcel.readInt() != 0)) else (null)
                    return TagMessage(flag, first, second, third, fourth)
                }
                // Category is read only when the leading int is nonzero, and is then rebuilt from
                // its name with valueOf, which throws for an unknown name.
                24 -> return AccountActionUiModel(
                    if ((parcel.readInt() != 0)) (Category.valueOf(parcel.readString()!!)) else (null),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
                25 -> return MainTransfersTarget(
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                // ConnectionInfo is required, and a null one throws a plain Exception naming the
                // class; the analytics data and the experiment may be null. Each readParcelable
                // passes that class's own loader so its creator can be found.
                26 -> return TabTransferTarget(
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readParcelable<ConnectionInfo>(ConnectionInfo::class.java.getClassLoader())
                        ?: throw Exception(Strings.concat("Expected ", ConnectionInfo::class.java.getSimpleName(), ", got null")),
                    parcel.readParcelable<TransferAnalyticsData>(TransferAnalyticsData::class.java.getClassLoader()),
                    parcel.readParcelable<Experiment>(Experiment::class.java.getClassLoader())
                )
                // The first three strings are required and the fourth may be null.
                27 -> return TransferFeatureFlow(
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString()
                )
                // The Boolean is stored as an int where -1 marks a null, which is rejected; 1
                // reads as true and any other value, such as 0, as false. The fallback branch
                // below reads its Boolean the same way.
                28 -> return TransferSearchAction(
                    parcel.readString(),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readInt().also { if (it == -1) throw IllegalStateException("Expected Int, not null") } == 1
                )
                else -> return ReceiptTransferAction(
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readInt().also { if (it == -1) throw IllegalStateException("Expected Int, not null") } == 1
                )
        }
    }

    /**
     * Allocates a null-filled array whose runtime element type is the class readAny builds for the
     * same kind, so kind 3 gives a JsData array, not an Object array. A new kind has to be added
     * to both when blocks, or it falls to the ReceiptTransferAction default here.
     */
    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> {
        when (kind) {
                0 -> return arrayOfNulls<KeyedFlag>(size) as Array<Any?>
                1 -> return arrayOfNulls<AnalyticsEvent>(size) as Array<Any?>
                2 -> return arrayOfNulls<ProfileDetails>(size) as Array<Any?>
                3 -> return arrayOfNulls<JsData>(size) as Array<Any?>
                4 -> return arrayOfNulls<AccountRequest>(size) as Array<Any?>
                5 -> return arrayOfNulls<Currency>(size) as Array<Any?>
                // Kind 6 yields the ChannelIdValueType enum, so its array holds that enum rather
                // than ChannelIdValue.
                6 -> return arrayOfNulls<ChannelArray>(size) as Array<Any?>
                7 -> return arrayOfNulls<ChannelId>(size) as Array<Any?>
                8 -> return arrayOfNulls<TransportSet>(size) as Array<Any?>
                9 -> return arrayOfNulls<U2fProtocolVersion>(size) as Array<Any?>
                10 -> return arrayOfNulls<ChannelEntry>(size) as Array<Any?>
                11 -> return arrayOfNulls<RegisterRequestParams>(size) as Array<Any?>
                12 -> return arrayOfNulls<SignChallenge>(size) as Array<Any?>
                13 -> return arrayOfNulls<SignRequestParams>(size) as Array<Any?>
                14 -> return arrayOfNulls<ActionItem>(size) as Array<Any?>
                15 -> return arrayOfNulls<AlertData>(size) as Array<Any?>
                16 -> return arrayOfNulls<BlockUserAlertData>(size) as Array<Any?>
                17 -> return arrayOfNulls<AuthNone>(size) as Array<Any?>
                18 -> return arrayOfNulls<SendComment>(size) as Array<Any?>
                19 -> return arrayOfNulls<GroupData>(size) as Array<Any?>
                20 -> return arrayOfNulls<MessageRatingInfo>(size) as Array<Any?>
                21 -> return arrayOfNulls<PinMessage>(size) as Array<Any?>
                22 -> return arrayOfNulls<TypedText>(size) as Array<Any?>
                23 -> return arrayOfNulls<TagMessage>(size) as Array<Any?>
                24 -> return arrayOfNulls<AccountActionUiModel>(size) as Array<Any?>
                25 -> return arrayOfNulls<MainTransfersTarget>(size) as Array<Any?>
                26 -> return arrayOfNulls<TabTransferTarget>(size) as Array<Any?>
                27 -> return arrayOfNulls<TransferFeatureFlow>(size) as Array<Any?>
                28 -> return arrayOfNulls<TransferSearchAction>(size) as Array<Any?>
                else -> return arrayOfNulls<ReceiptTransferAction>(size) as Array<Any?>
        }
    }
}
