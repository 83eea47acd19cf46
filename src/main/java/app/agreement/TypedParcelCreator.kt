/*
 * Rebuilds many unrelated Parcelable types through one Parcelable.Creator, choosing the type by
 * the integer fixed at construction. createFromParcel and newArray switch on that same number: 0
 * to 28 each map to one class, and any other value falls through to PickerArgs. Each branch reads
 * fields in exactly the order that type's writeToParcel writes them, and nested values are read
 * inline through their own creators. Private helpers read size-prefixed maps and lists. Because T
 * is erased, the final cast checks nothing, so a creator whose number names a different class
 * fails only where the caller uses the result.
 */
package app.agreement


import kotlinx.parcelize.parcelableCreator
import app.promo.ActionHandler
import app.promo.PromoPlacement
import message.model.MessageFromUiModel
import app.group.MessageType
import app.values.ValueHolder
import app.perf.TimeStamp
import helpers.Strings
import android.os.Parcel
import android.os.Parcelable
import app.analytics6.ServerSendType
import app.analytics6.ServerTrigger
import app.analytics6.WidgetsAnalyticsParams
import app.analytics7.AnalyticsEvent as Analytics7Event
import app.auth6.AuthType
import app.cards.Amount
import app.cards.CardKind
import app.cards.LabelValue
import app.cards.LaunchUrlExt
import app.cards.RepeatTransfer
import app.cards.StatusStyle
import app.cards.TransferAccountsExt
import app.cards.TransferReceiptRedesignData
import app.cards.Token
import app.chat.action.GroupData
import app.chat2.ChatData
import app.currency2.Currency
import app.dropdown.payment.DefaultBadgeState
import app.dropdown.payment.DefaultSubheadState
import app.dropdown.payment.DropdownSparseSavedState
import app.dropdown.payment.ErrorSubheadState
import app.dropdown.payment.ReadOnlyBadgeState
import app.form.PageIndex
import app.form2.UsageSummary
import app.headers.ConfigHeaders
import app.model.badge.BadgeModel
import app.parcel.factory.FormArgs
import app.parcel.factory.PickerArgs
import app.plainimage.PlainImageStatus
import app.plainimage.PlainImageUiModel
import auth.credential.AuthSettings
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import transfer.action.TransferTitle
import java.math.BigDecimal
import java.util.Date

// Creator shared by several parcelable types; [type] selects which one is read.
class TypedParcelCreator<T : Parcelable>(
    @JvmField val type: Int,
) : Parcelable.Creator<T> {

    /**
     * Parcel reads are positional, so one read missing, added or swapped shifts every later field
     * of this object and of whatever follows it in the parcel.
     */
    override fun createFromParcel(source: Parcel): T {
        return when (type) {
            // Mirrors AnalyticsEvent.writeToParcel: the name, then the map size and key/value
            // string pairs, then the payload parcelable.
            0 -> {
                AnalyticsEvent(
                    name = source.readString(),
                    analyticsParams = readStringMap(source),
                    payload = source.readParcelable<ConfigHeaders>(
                        AnalyticsEvent::class.java.getClassLoader()
                    )
                )
            }
            // The double-bang throws NullPointerException if a null label was written.
            1 -> {
                LabelItem(
                    label = source.readString()!!
                )
            }
            // No presence flag precedes the header, matching PrimaryDataItem, which writes its
            // data directly.
            2 -> {
                PrimaryDataItem(
                    data = AgreementHeader.CREATOR.createFromParcel(source)
                )
            }
            3 -> {
                SecondaryDataItem(
                    data = AgreementOption.CREATOR.createFromParcel(source)
                )
            }
            // Enums travel as their constant name; valueOf throws IllegalArgumentException if the
            // name matches no constant, and the double-bang throws first if the name is null.
            4 -> {
                PromoPlacement.valueOf(
                    value = source.readString()!!
                )
            }
            // Booleans are stored as ints, so any non-zero value reads as true; promoPlacement is
            // read inline with no null marker.
            5 -> {
                ActionHandler(
                    text = source.readString(),
                    image = source.readString(),
                    title = source.readString(),
                    subtitle = source.readString(),
                    actionText = source.readString(),
                    deeplink = source.readString(),
                    analyticsKey = source.readString(),
                    promoPlacement = PromoPlacement.CREATOR.createFromParcel(source),
                    isEnabled = source.readInt() != 0
                )
            }
            6 -> {
                DefaultSubheadState(
                    subhead = source.readString()
                )
            }
            7 -> {
                ErrorSubheadState(
                    subhead = source.readString()
                )
            }
            // Only leftValue must be non-null here; the other strings may be null.
            8 -> {
                DefaultBadgeState(
                    leftValue = source.readString()!!,
                    rightValue = source.readString(),
                    badgeLink = source.readString(),
                    badgePlaceholder = source.readInt()
                )
            }
            9 -> {
                ReadOnlyBadgeState(
                    leftValue = source.readString(),
                    rightValue = source.readString(),
                    caption = source.readString(),
                    badgeLink = source.readString(),
                    badgePlaceholder = source.readInt()
                )
            }
            // The constructor receives the parcel first, and the sparse array of child states is
            // read only after it returns, so that array must follow whatever the constructor
            // consumes.
            10 -> {
                val classLoader = DsDropdownPayment::class.java.getClassLoader()
                DropdownSparseSavedState(source, classLoader).apply {
                    this.childStates = source.readSparseArray<Any>(
                        DropdownSparseSavedState::class.java.classLoader
                    )
                }
            }
            11 -> {
                PlainImageUiModel(
                    resourceId = source.readString(),
                    status = PlainImageStatus.valueOf(
                        value = source.readString()!!
                    )
                )
            }
            // Each nullable enum is preceded by an int flag: 0 means null and no name follows,
            // while non-zero means a name string follows, for example flag 1 then a constant name
            // gives valueOf of that name.
            12 -> {
                WidgetsAnalyticsParams(
                    analyticsParams = readStringMap(source),
                    viewEventName = source.readString(),
                    clickEventName = source.readString(),
                    closeEventName = source.readString(),
                    sendToServer = source.readInt() != 0,
                    serverEventName = source.readString(),
                    sendType = if (source.readInt() != 0) {
                        ServerSendType.valueOf(
                            value = source.readString()!!
                        )
                    } else {
                        null
                    },
                    serverTrigger = if (source.readInt() != 0) {
                        ServerTrigger.valueOf(
                            value = source.readString()!!
                        )
                    } else {
                        null
                    }
                )
            }

            // The bubble is read inline through BadgeModel.CREATOR with no presence flag, so it is
            // never null here.
            13 -> {
                MessageFromUiModel(
                    isSelected = source.readInt() != 0,
                    isFailed = source.readInt() != 0,
                    bubble = BadgeModel.CREATOR.createFromParcel(source),
                    type = MessageType.valueOf(
                        value = source.readString()!!
                    )
                )
            }

            // The transfer amount cast is non-null and throws if a null was serialized, whereas
            // the foreign amount may be null; both currencies are read with Amount's class loader.
            14 -> {
                Amount(
                    transferAmount = source.readSerializable() as BigDecimal,
                    transferCurrency = source.readParcelable<Currency>(
                        Amount::class.java.classLoader
                    ),
                    foreignAmount = source.readSerializable() as BigDecimal?,
                    foreignAmountCurrency = source.readParcelable<Currency>(
                        Amount::class.java.classLoader
                    ),
                    statusStyle = StatusStyle.CREATOR.createFromParcel(source),
                    label = source.readString()
                )
            }
            15 -> {
                StatusStyle.valueOf(
                    value = source.readString()!!
                )
            }
            // The four URLs are required, and error throws IllegalStateException if any is null;
            // the two account labels may be null.
            16 -> {
                TransferAccountsExt(
                    sourceIconUrl = source.readString() ?: error("Expected String, got null"),
                    targetIconUrl = source.readString() ?: error("Expected String, got null"),
                    sourceToTargetLaunchUrl = source.readString() ?: error("Expected String, got null"),
                    targetToSourceLaunchUrl = source.readString() ?: error("Expected String, got null"),
                    sourceAccountLabel = source.readString(),
                    targetAccountLabel = source.readString()
                )
            }
            17 -> {
                LaunchUrlExt(
                    launchUrl = source.readString() ?: error("Expected String, got null")
                )
            }
            18 -> {
                CardKind.valueOf(
                    value = source.readString()!!
                )
            }
            19 -> {
                LabelValue(
                    label = source.readString(),
                    value = source.readString(),
                    enabled = source.readInt() != 0
                )
            }
            // Nested values come in this order: an inline Amount, then a LabelValue list, then an
            // optional recipient behind an int flag, then a string map, then a parcelable list.
            20 -> {
                TransferReceiptRedesignData(
                    transferId = source.readString(),
                    launchUrl = source.readString(),
                    title = source.readString(),
                    statusLabel = Amount.CREATOR.createFromParcel(source),
                    category = source.readString(),
                    receiptDetails = readCreatorList(source, parcelableCreator<LabelValue>()),
                    recipient = if (source.readInt() != 0) {
                        parcelableCreator<TransferTitle>().createFromParcel(source)
                    } else {
                        null
                    },
                    analyticsData = readStringMap(source) as Map<String, String>,
                    buttons = readParcelableList(source)
                )
            }
            21 -> {
                Token(
                    value = source.readString()
                )
            }
            22 -> {
                RepeatTransfer(
                    launchUrl = source.readString(),
                    analyticsData = readStringMap(source) as Map<String, String>
                )
            }
            // The auth type is read as a nullable parcelable and then required non-null by the
            // double-bang.
            23 -> {
                AuthSettings(
                    authType = source.readParcelable<AuthType>(
                        AuthSettings::class.java.classLoader
                    )!!,
                    biometricEnabled = source.readInt() != 0,
                    pinEnabled = source.readInt() != 0
                )
            }
            // The prefix and event name are required, and error throws if either is null; the
            // details string may be null.
            24 -> {
                Analytics7Event(
                    analyticsPrefix = source.readString() ?: error("Expected String, got null"),
                    eventName = source.readString() ?: error("Expected String, got null"),
                    details = source.readString()
                )
            }
            25 -> {
                ChatData(
                    groupData = source.readParcelable<GroupData>(
                        ChatData::class.java.classLoader
                    ),
                    sessionId = source.readString(),
                    lastSyncDate = source.readLong(),
                    upNoMoreData = source.readInt() != 0,
                    downNoMoreData = source.readInt() != 0,
                    currentPosition = source.readString()
                )
            }
            // The constructor consumes its part of the parcel first, and then readValue reads a
            // tagged value, which may be null, and casts it to Int.
            26 -> {
                ValueHolder(source).apply {
                    this.value = source.readValue(
                        ValueHolder::class.java.getClassLoader()
                    ) as Int?
                }
            }
            // The two longs are passed positionally, so their order must match the order in which
            // they were written.
            27 -> {
                TimeStamp(
                    source.readLong(),
                    source.readLong()
                )
            }
            // The page index is always present, while the usage summary is guarded by an int flag
            // where 0 means null.
            28 -> {
                FormArgs(
                    id = source.readString(),
                    index = PageIndex.CREATOR.createFromParcel(source),
                    docNumberSearch = if (source.readInt() != 0) {
                        UsageSummary.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                )
            }

            else -> {
                // Any type outside 0 to 28, negative values included, lands here; both dates are
                // read as nullable serializables.
                PickerArgs(
                    initialValue = source.readString(),
                    minDate = source.readSerializable() as Date?,
                    maxDate = source.readSerializable() as Date?
                )
            }
        } as T
    }

    /**
     * Uses the same number-to-class mapping as createFromParcel, so the returned array's runtime
     * element type is the concrete class; the two switches must change together.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> {
                arrayOfNulls<AnalyticsEvent>(size)
            }
            1 -> {
                arrayOfNulls<LabelItem>(size)
            }
            2 -> {
                arrayOfNulls<PrimaryDataItem>(size)
            }
            3 -> {
                arrayOfNulls<SecondaryDataItem>(size)
            }
            4 -> {
                arrayOfNulls<PromoPlacement>(size)
            }
            5 -> {
                arrayOfNulls<ActionHandler>(size)
            }
            6 -> {
                arrayOfNulls<DefaultSubheadState>(size)
            }
            7 -> {
                arrayOfNulls<ErrorSubheadState>(size)
            }
            8 -> {
                arrayOfNulls<DefaultBadgeState>(size)
            }
            9 -> {
                arrayOfNulls<ReadOnlyBadgeState>(size)
            }
            10 -> {
                arrayOfNulls<DropdownSparseSavedState>(size)
            }
            11 -> {
                arrayOfNulls<PlainImageUiModel>(size)
            }
            12 -> {
                arrayOfNulls<WidgetsAnalyticsParams>(size)
            }
            13 -> {
                arrayOfNulls<MessageFromUiModel>(size)
            }
            14 -> {
                arrayOfNulls<Amount>(size)
            }
            15 -> {
                arrayOfNulls<StatusStyle>(size)
            }
            16 -> {
                arrayOfNulls<TransferAccountsExt>(size)
            }
            17 -> {
                arrayOfNulls<LaunchUrlExt>(size)
            }
            18 -> {
                arrayOfNulls<CardKind>(size)
            }
            19 -> {
                arrayOfNulls<LabelValue>(size)
            }
            20 -> {
                arrayOfNulls<TransferReceiptRedesignData>(size)
            }
            21 -> {
                arrayOfNulls<Token>(size)
            }
            22 -> {
                arrayOfNulls<RepeatTransfer>(size)
            }
            23 -> {
                arrayOfNulls<AuthSettings>(size)
            }
            24 -> {
                arrayOfNulls<Analytics7Event>(size)
            }
            25 -> {
                arrayOfNulls<ChatData>(size)
            }
            26 -> {
                arrayOfNulls<ValueHolder>(size)
            }
            27 -> {
                arrayOfNulls<TimeStamp>(size)
            }
            28 -> {
                arrayOfNulls<FormArgs>(size)
            }
            else -> {
                // Matches the default branch of createFromParcel.
                arrayOfNulls<PickerArgs>(size)
            }
        } as Array<T?>
    }

    // Reads a size-prefixed map; each step reads a key and lets the helper read the value.
    private fun readStringMap(source: Parcel): LinkedHashMap<String?, String?> {
        // A size of 0 yields an empty map; a negative size makes the LinkedHashMap constructor
        // throw IllegalArgumentException before any entry is read.
        val size = source.readInt()
        val map = LinkedHashMap<String?, String?>(size)
        var index = 0
        while (index != size) {
            // Arguments are evaluated left to right, so the key string is read before the value; a
            // repeated key overwrites the earlier value, leaving fewer entries than size, for
            // example size 3 with keys a, b, a gives two entries.
            map.put(source.readString(), source.readString()); index++
        }
        return map
    }

    // Reads a size-prefixed list of items built by the given creator.
    private fun <E> readCreatorList(source: Parcel, creator: Parcelable.Creator<E>): ArrayList<E> {
        // Items are read back to back with no per-item null marker; a negative size throws
        // IllegalArgumentException from the ArrayList constructor.
        val size = source.readInt()
        val list = ArrayList<E>(size)
        var index = 0
        while (index != size) {
            list.add(creator.createFromParcel(source)); index++
        }
        return list
    }

    // Reads a size-prefixed list of parcelables using the receipt class loader.
    @Suppress("UNCHECKED_CAST")
    private fun <E> readParcelableList(source: Parcel): ArrayList<E> {
        val size = source.readInt()
        val list = ArrayList<Parcelable>(size)
        var index = 0
        while (index != size) {
            // readInto receives the current index and its return value becomes the next index, so
            // the loop ends only when that return equals size.
            index = Strings.readInto(TransferReceiptRedesignData::class.java, source, list, index, 1)
        }
        // The cast only changes the static element type; the list holds whatever readInto added.
        return list as ArrayList<E>
    }
}
