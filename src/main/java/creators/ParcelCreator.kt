package creators

import android.os.Parcel
import android.os.Parcelable
import app.account.model3.ButtonUiModel
import app.chat8.DortaLia
import app.chat8.SubhistoryArgs
import app.history2.HistoryItem
import app.history5.Body2
import app.history5.Header
import app.history5.HistoryMainItem
import app.history5.HistoryType
import app.history5.ItemHolder
import app.offers.OfferUiModel
import app.offers.TermUiModel
import java.math.BigDecimal
import kotlinx.parcelize.parcelableCreator

/**
 * One creator shared by several parcelable types; [kind] selects which one is read. Each branch
 * reads the fields in the order the type's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // Conversation id, then the optional header (flag, then inline), then the message list
        // (size, then each message with its class marker).
        23 -> {
            val conversationId = parcel.readString()!!
            val dortaLia = if (parcel.readInt() != 0) DortaLia.CREATOR.createFromParcel(parcel) else null
            val size = parcel.readInt()
            val messages = ArrayList<Parcelable?>(size)
            repeat(size) {
                messages.add(parcel.readParcelable(SubhistoryArgs::class.java.classLoader))
            }
            SubhistoryArgs(conversationId, dortaLia, messages)
        }
        // The four strings come first; the counter is written last, as a flag then the value.
        24 -> {
            val title = parcel.readString()!!
            val subtitle = parcel.readString()
            val iconUrl = parcel.readString()
            val targetUrl = parcel.readString()
            val counter = if (parcel.readInt() == 0) null else parcel.readInt()
            DortaLia(counter, title, subtitle, iconUrl, targetUrl)
        }
        // The terms URL expression, then the map: its size, and per entry the key, the list size
        // and each term inline.
        25 -> {
            val termsUrlExp = parcel.readString()
            val size = parcel.readInt()
            val termsMap = LinkedHashMap<String, List<TermUiModel>>(size)
            repeat(size) {
                val type = parcel.readString()!!
                val count = parcel.readInt()
                val terms = ArrayList<TermUiModel>(count)
                repeat(count) { terms.add(TermUiModel.CREATOR.createFromParcel(parcel)) }
                termsMap[type] = terms
            }
            OfferUiModel(termsUrlExp, termsMap)
        }
        // Nullable values are written as a flag (0 for null) followed by the value.
        26 -> {
            val isDefault = parcel.readInt() != 0
            val period = if (parcel.readInt() == 0) null else parcel.readInt()
            val name = parcel.readString()
            val monthlyPayment = parcel.readSerializable() as BigDecimal?
            val iconUrl = parcel.readString()
            val actionId = parcel.readString()
            val button = if (parcel.readInt() == 0) null else parcelableCreator<ButtonUiModel>().createFromParcel(parcel)
            TermUiModel(isDefault, period, name, monthlyPayment, iconUrl, actionId, button)
        }
        // The history item is written inline, without a class marker.
        27 -> Body2(HistoryItem.CREATOR.createFromParcel(parcel))
        28 -> Header(parcel.readString())
        // The kind by name, then the holder with its class (as HistoryMainItem.writeToParcel writes them).
        29 -> HistoryMainItem(HistoryType.CREATOR.createFromParcel(parcel), parcel.readParcelable<ItemHolder>(ItemHolder::class.java.classLoader)!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        23 -> arrayOfNulls<SubhistoryArgs>(size)
        24 -> arrayOfNulls<DortaLia>(size)
        25 -> arrayOfNulls<OfferUiModel>(size)
        26 -> arrayOfNulls<TermUiModel>(size)
        27 -> arrayOfNulls<Body2>(size)
        28 -> arrayOfNulls<Header>(size)
        29 -> arrayOfNulls<HistoryMainItem>(size)
        else -> arrayOfNulls<Any>(size)
    } as Array<T?>
}
