package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.error.ActorType

/**
 * The parcel creator of this package's results and reasons (their part of the merged
 * app.call.state.ObjectParcelCreator, with the same numbers): 14 PushOtpCode, 19 ReasonMessage,
 * 15 ErrorResult, 20 KindedResult, 21 DefaultReason, 24 CodeInputReason, 25 ItemListResult.
 * Each reads the fields in the order the class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ObjectParcelCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T = read(source) as T

    private fun read(source: Parcel): Any = when (type) {
        14 -> {
            val code = source.readString()!!
            val messageId = source.readString()!!
            // A 0 flag is a null map; otherwise the size and the key/value pairs follow.
            val analytics = if (source.readInt() == 0) null else {
                val size = source.readInt()
                val map = LinkedHashMap<String, String>(size)
                repeat(size) { map[source.readString()!!] = source.readString()!! }
                map
            }
            PushOtpCode(code, messageId, analytics)
        }
        // Nothing of its own: the wrapped result's fields follow.
        15 -> ErrorResult(read25(source))
        19 -> ReasonMessage(source.readString()!!)
        20 -> {
            // A 0/1 flag, then the constant's name for a present kind.
            val kind = if (source.readInt() == 0) null else ActorType.valueOf(source.readString()!!)
            val data = source.readParcelable<ParcelableBase>(KindedResult::class.java.classLoader)!!
            KindedResult(kind, data)
        }
        21 -> {
            // The object's whole payload is one int, read so the stream stays aligned.
            source.readInt()
            DefaultReason
        }
        24 -> {
            val code = source.readString()!!
            val inputType = source.readString()!!
            CodeInputReason(code, inputType)
        }
        25 -> read25(source)
        else -> throw IllegalArgumentException("Unknown parcel type $type")
    }

    private fun read25(source: Parcel): ItemListResult {
        val title = source.readString()
        val subtitle = source.readString()
        val message = source.readString()
        // A 0 marks a null list; else the size, then each item with its class (writeParcelable).
        val items = if (source.readInt() == 0) null else {
            val size = source.readInt()
            ArrayList<Parcelable>(size).apply {
                repeat(size) { add(source.readParcelable(ItemListResult::class.java.classLoader)!!) }
            }
        }
        return ItemListResult(title, subtitle, message, items, source.readString())
    }

    override fun newArray(size: Int): Array<T?> = when (type) {
        14 -> arrayOfNulls<PushOtpCode>(size)
        15 -> arrayOfNulls<ErrorResult>(size)
        25 -> arrayOfNulls<ItemListResult>(size)
        19 -> arrayOfNulls<ReasonMessage>(size)
        20 -> arrayOfNulls<KindedResult>(size)
        21 -> arrayOfNulls<DefaultReason>(size)
        else -> arrayOfNulls<CodeInputReason>(size)
    } as Array<T?>
}
