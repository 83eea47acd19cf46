/*
 * Rebuilds thirty classes from a Parcel through one Parcelable.Creator, and the constructor's
 * integer picks the class. createFromParcel and newArray forward to readAny and newArrayOfAny,
 * which branch on that same integer, so each number has to name the same class in both. Each
 * branch reads values strictly in sequence, so its order has to match the order the values were
 * written in. Common encodings are an int 0 before a nullable value meaning null, an enum ordinal
 * with -1 for null, and a count before list or map entries.
 */
package app.call.state


import kotlinx.parcelize.parcelableCreator
import app.parcel.blob.ParcelBlobA
import app.parcel.blob.ParcelBlobB
import app.parcel.blob.ParcelBlobC
import app.parcel.blob.ParcelBlobD
import android.os.Parcel
import android.os.Parcelable
import app.barcode.DateRange
import app.barcode.ServiceItem
import app.chat.thread.ScreenArgs
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import app.chat4.ChatSenderUiModel
import app.account2.AccountType
import app.config3.ActionLink
import app.config3.ItemListParcel
import app.config3.LoadState
import app.config3.SearchItem
import app.config3.SearchRequest
import app.config3.SearchResults
import app.config3.State as SearchState
import app.error.ActorType
import app.location2.RefundAlert
import app.location2.RefundButton
import app.model7.CodeInputReason
import app.sms.SmsType
import app.model7.DefaultReason
import app.model7.ErrorResult
import app.model7.ItemListResult
import app.model7.KindedResult
import app.model7.PushOtpCode
import app.model7.ReasonMessage
import app.model7.RequestInfo
import app.model7.SessionIdle
import app.model7.SessionNone
import app.model7.SessionPaused
import app.parcel2.LengthType
import app.model7.SessionReset
import app.notify.LoginInfo
import app.keys2.ParcelHelpers

// Общий Parcelable.Creator для нескольких классов; класс выбирается по type
class ObjectParcelCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = readAny(source) as T

    /**
     * Platform helpers such as Parcel.createTypedArray call this. The element class comes from
     * type through newArrayOfAny, and the cast does not check it against T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Consumes exactly the values of the selected class and leaves the parcel at the next value,
     * which matters when this runs inside an outer read. Negative or unlisted numbers fall to
     * ParcelBlobD.
     */
    fun readAny(source: Parcel): Any? {
        return when(type) {
            // For 0 and 1, one int is read and dropped so the position moves past it, and then a
            // fresh instance is built with no arguments.
            0 -> { source.readInt(); TransferProcessFragment() }
            1 -> { source.readInt(); AdapterCallbacks() }
            // accessType comes back from its constant name. A null name fails at !! with
            // NullPointerException, and an unknown name makes valueOf throw
            // IllegalArgumentException. isForced is true for any nonzero int, such as 1 or -1.
            2 -> {
                GeolocationParams(
                    accessType = LoadingStyle.valueOf(source.readString()!!),
                    permissionTitle = source.readString(),
                    permissionDescription = source.readString(),
                    isForced = source.readInt() != 0
                )
            }
            3 -> {
                // AccountType travels as its ordinal, with -1 for null. -1 throws, an ordinal past
                // the last constant throws ArrayIndexOutOfBoundsException, and reordering
                // AccountType's constants changes what a stored number decodes to.
                val arg0 = source.run { readInt().let { i -> if(i == -1) throw IllegalStateException("Expected ${AccountType::class.java.simpleName}, got null") else AccountType.values()[i] } }
                // The flag is an int: -1 throws, 1 gives true, and any other value, such as 0 or
                // 2, gives false.
                val arg1 = when(source.readInt()) { -1 -> throw IllegalStateException("Expected Int, not null")
                    1 -> true
                    else -> false
                }
                val arg2 = source.readString()
                val arg3 = source.readString()
                val arg4 = source.readString()
                val arg5 = source.readString()
                // A null list becomes an empty ArrayList, so items is never null. The parcelize
                // creator for ServiceItem builds each element.
                val arg6 = source.createTypedArrayList(parcelableCreator<ServiceItem>()) ?: ArrayList<ServiceItem>()
                // historyFilter may be null. readParcelable first reads the class name stored with
                // the value and resolves it through DateRange's class loader.
                val arg7 = source.readParcelable<DateRange>(DateRange::class.java.classLoader)

                ScreenArgs(
                    selectedTab = arg0,
                    isMainRedesign = arg1,
                    searchText = arg2,
                    startedFrom = arg3,
                    receiptUrl = arg4,
                    parentItemTitle = arg5,
                    items = arg6,
                    historyFilter = arg7
                )
            }
            4 -> {
                ChatSenderUiModel(
                    name = source.readString()
                )
            }
            5 -> {
                RefundAlert(
                    title = source.readString(),
                    description = source.readString(),
                    buttons = if(source.readInt() == 0) null else {
                        // A leading 0 means null and nothing more is read. Otherwise a count
                        // follows: 2, for example, runs the loop for index 0 and 1 and stops at 2.
                        // RefundButton.CREATOR reads each button inline. A negative count makes
                        // ArrayList(size) throw IllegalArgumentException.
                        val size = source.readInt()
                        val list = ArrayList<RefundButton>(size)
                        var index = 0
                        while(index != size) {
                            list.add(RefundButton.CREATOR.createFromParcel(source)); index++
                        }
                        list
                    },
                    analyticsData = run {
                        // This map has no null flag, so it is always present. LinkedHashMap keeps
                        // entries in written order, and a repeated key keeps the later value but
                        // stays at its first position.
                        val size = source.readInt()
                        val map = LinkedHashMap<String, String>(size)
                        var index = 0
                        while(index != size) {
                            map.put(source.readString(), source.readString()); index++
                        }
                        map
                    }
                )
            }
            6 -> {
                RefundButton(
                    label = source.readString(),
                    endpoint = source.readString()
                )
            }
            7 -> {
                LoginInfo(
                    login = source.readString()
                )
            }
            // token and searchText are required, and a null in either throws
            // IllegalStateException. analyticsData has no null flag, so it is always a map,
            // possibly empty.
            8 -> {
                SearchRequest(
                    token = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    searchText = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    analyticsData = run {
                        val size = source.readInt()
                        // Capacity size*2 keeps the map under its 0.75 load factor: 3 entries get
                        // capacity 6 and need no resize. Order is not kept, unlike the
                        // LinkedHashMap branches, and a null key or value throws.
                        val map = HashMap<String, String>(size * 2)
                        for(index in 0 until size) {
                            val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                            val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                            map[key] = value
                        }
                        map
                    }
                )
            }
            9 -> {
                ItemListParcel(
                    items = source.createStringArrayList() ?: ArrayList()
                )
            }
            // title and url are required and throw on null, while description, iconUrl and
            // badgeUrl may be null. analyticsData uses the same count-prefixed map as case 8.
            10 -> {
                SearchItem(
                    title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = source.readString(),
                    url = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    iconUrl = source.readString(),
                    badgeUrl = source.readString(),
                    analyticsData = run {
                        val size = source.readInt()
                        val map = HashMap<String, String>(size * 2)
                        for(index in 0 until size) {
                            val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                            val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                            map[key] = value
                        }
                        map
                    }
                )
            }
            // Same layout as case 10 without iconUrl and badgeUrl.
            11 -> {
                ActionLink(
                    title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = source.readString(),
                    url = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    analyticsData = run {
                        val size = source.readInt()
                        val map = HashMap<String, String>(size * 2)
                        for(index in 0 until size) {
                            val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                            val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                            map[key] = value
                        }
                        map
                    }
                )
            }
            // Only name is required. The three lists are read in the order searchItems, suggests,
            // completions, each through that class's CREATOR, and a null list becomes empty.
            12 -> {
                SearchResults(
                    query = source.readString(),
                    name = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    id = source.readString(),
                    subtitle = source.readString(),
                    searchItems = source.createTypedArrayList(SearchItem.CREATOR) ?: ArrayList(),
                    suggests = source.createTypedArrayList(ActionLink.CREATOR) ?: ArrayList(),
                    completions = source.createTypedArrayList(SearchRequest.CREATOR) ?: ArrayList()
                )
            }
            // status uses the ordinal encoding with -1 for null, like AccountType in case 3.
            // history and recommendation may be null and carry their class names.
            13 -> {
                SearchState(
                    searchText = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    status = source.run { readInt().let { i -> if(i == -1) throw IllegalStateException("Expected ${LoadState::class.java.simpleName}, got null") else LoadState.values()[i] } },
                    sections = source.createTypedArrayList(SearchResults.CREATOR) ?: ArrayList(),
                    history = source.readParcelable<ItemListParcel>(ItemListParcel::class.java.classLoader),
                    recommendation = source.readParcelable<SearchResults>(SearchResults::class.java.classLoader),
                    errorTitle = source.readString(),
                    errorDescription = source.readString()
                )
            }
            // analytics is optional: a leading 0 means null, and anything else is followed by a
            // count-prefixed map kept in written order.
            14 -> {
                PushOtpCode(
                    code = source.readString(),
                    messageId = source.readString(),
                    analytics = if(source.readInt() == 0) null else {
                        val size = source.readInt()
                        val map = LinkedHashMap<String, String>(size)
                        var index = 0
                        while(index != size) {
                            map.put(source.readString(), source.readString()); index++
                        }
                        map
                    }
                )
            }
            // ItemListResult.CREATOR reads error inline, with no class name or null flag before
            // it, so the record is always present.
            15 -> {
                ErrorResult(
                    error = app.model7.ItemListResult.CREATOR.createFromParcel(source)
                )
            }
            // Like 18, 21, 22 and 23, this reads and drops one int, then returns SessionNone as it
            // is rather than building one.
            16 -> {
                source.readInt()

                SessionNone
            }
            17 -> {
                // Nullable enums here and in arg6 use a flag and then the constant name. A flag of
                // 0 means null and nothing more is read.
                val arg0 = if(source.readInt() == 0) null else SmsType.valueOf(source.readString()!!)
                val arg1 = source.readString()
                val arg2 = source.readString()
                // errorCode uses a flag and then the value: 1 followed by 404 gives 404, while 0
                // gives null and the next int is the extras flag.
                val arg3 = if(source.readInt() == 0) null else source.readInt()
                val arg4 = if(source.readInt() == 0) null else {
                    val size = source.readInt()
                    val map = LinkedHashMap<String, String>(size)
                    var index = 0
                    while(index != size) {
                        map.put(source.readString(), source.readString()); index++
                    }
                    map
                }
                val arg5 = source.readString()
                val arg6 = if(source.readInt() == 0) null else LengthType.valueOf(source.readString()!!)

                val data0 = RequestInfo(
                    category = arg0,
                    title = arg1,
                    message = arg2,
                    errorCode = arg3,
                    extras = arg4,
                    detail = arg5,
                    severity = arg6
                )

                data0
            }
            18 -> {
                source.readInt()

                SessionIdle
            }
            19 -> {
                ReasonMessage(
                    reason = source.readString()
                )
            }
            // kind is an optional enum name behind a flag. type may be null and is resolved
            // through KindedResult's class loader.
            20 -> {
                KindedResult(
                    kind = if(source.readInt() == 0) null else ActorType.valueOf(source.readString()!!),
                    type = source.readParcelable<app.model7.ParcelableBase>(app.model7.KindedResult::class.java.classLoader)
                )
            }
            21 -> {
                source.readInt()

                DefaultReason
            }
            22 -> {
                source.readInt()

                app.model7.SessionPaused
            }
            23 -> {
                source.readInt()

                SessionReset
            }
            24 -> {
                CodeInputReason(
                    code = source.readString(),
                    inputType = source.readString()
                )
            }
            25 -> {
                ItemListResult(
                    title = source.readString(),
                    subtitle = source.readString(),
                    message = source.readString(),
                    items = if(source.readInt() == 0) null else {
                        val size = source.readInt()
                        val list = ArrayList<Parcelable>(size)
                        var index = 0
                        while(index != size) {
                            // ParcelHelpers.readParcelableInto returns the next index, and the
                            // loop ends only when that value equals size, so the returned index
                            // has to land exactly on size.
                            index = ParcelHelpers.readParcelableInto(ItemListResult::class.java, source, list, index, 1)
                        }
                        list
                    },
                    footer = source.readString()
                )
            }
            // For 26 to 28 and the default, the class's own constructor reads the parcel, so their
            // field order is kept there.
            26 -> ParcelBlobA(source)
            27 -> ParcelBlobB(source)
            28 -> ParcelBlobC(source)

            else -> ParcelBlobD(source)
        }
    }

    /**
     * Mirrors readAny case for case. A number added to only one of the two whens leaves arrays
     * falling back to ParcelBlobD while reads build another class.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> {
        return when(type) {
            0 -> arrayOfNulls<TransferProcessFragment>(size)
            1 -> arrayOfNulls<AdapterCallbacks>(size)
            2 -> arrayOfNulls<GeolocationParams>(size)
            3 -> arrayOfNulls<ScreenArgs>(size)
            4 -> arrayOfNulls<ChatSenderUiModel>(size)
            5 -> arrayOfNulls<RefundAlert>(size)
            6 -> arrayOfNulls<RefundButton>(size)
            7 -> arrayOfNulls<LoginInfo>(size)
            8 -> arrayOfNulls<SearchRequest>(size)
            9 -> arrayOfNulls<ItemListParcel>(size)
            10 -> arrayOfNulls<SearchItem>(size)
            11 -> arrayOfNulls<ActionLink>(size)
            12 -> arrayOfNulls<SearchResults>(size)
            13 -> arrayOfNulls<SearchState>(size)
            14 -> arrayOfNulls<PushOtpCode>(size)
            15 -> arrayOfNulls<ErrorResult>(size)
            16 -> arrayOfNulls<SessionNone>(size)
            17 -> arrayOfNulls<RequestInfo>(size)
            18 -> arrayOfNulls<SessionIdle>(size)
            19 -> arrayOfNulls<ReasonMessage>(size)
            20 -> arrayOfNulls<KindedResult>(size)
            21 -> arrayOfNulls<DefaultReason>(size)
            22 -> arrayOfNulls<SessionPaused>(size)
            23 -> arrayOfNulls<SessionReset>(size)
            24 -> arrayOfNulls<CodeInputReason>(size)
            25 -> arrayOfNulls<ItemListResult>(size)
            26 -> arrayOfNulls<ParcelBlobA>(size)
            27 -> arrayOfNulls<ParcelBlobB>(size)
            28 -> arrayOfNulls<ParcelBlobC>(size)

            else -> arrayOfNulls<ParcelBlobD>(size)
        }
    }
}
