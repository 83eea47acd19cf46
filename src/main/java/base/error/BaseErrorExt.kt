/*
 * Defines an extended error payload that is both kotlinx-serializable and Android Parcelable. It
 * has a required title, an optional id, type and icon URL, a string-to-string analytics map and a
 * list of BaseErrorAction buttons. Decoding goes through BaseErrorExtSerializer, which works with
 * the secondary constructor's seen bitmask and with childSerializers for the map and the list.
 * Parceling is symmetric: writeToParcel and CREATOR must handle the same fields in the same order,
 * and each collection is preceded by its size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package base.error

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Title is the only property without a default, so every instance, whether decoded or built
 * directly, must supply it.
 */
@Serializable(with = BaseErrorExtSerializer::class)
data class BaseErrorExt(
    val id: String? = null,
    val type: String? = null,
    val title: String,
    val iconUrl: String? = null,
    val analyticData: Map<String, String> = emptyMap(),
    val buttons: List<BaseErrorAction> = emptyList()
) : Parcelable {
    // Deserialization constructor for BaseErrorExtSerializer: an element whose bit is missing in
    // seen takes its default; title (bit 4) is required.
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, type: String?, title: String?, iconUrl: String?, analyticData: Map<String, String>?, buttons: List<*>?) : this(
        if ((seen and 1) == 0) null else id,
        if ((seen and 2) == 0) null else type,
        kotlin.run {
            // The masks are 1, 2, 4, 8, 0x10 and 0x20, in declaration order. With seen = 0x15, id,
            // title and analyticData are kept, type and iconUrl become null, and buttons defaults
            // to empty. With seen = 3, this line throws before title is read.
            if (4 != (seen and 4)) throwMissingFieldException(seen, 4, BaseErrorExtSerializer.serialDescriptor)
            title!!
        },
        if ((seen and 8) == 0) null else iconUrl,
        if ((seen and 0x10) == 0) emptyMap() else analyticData!!,
        if ((seen and 0x20) == 0) emptyList() else buttons as List<BaseErrorAction>
    )

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel exactly: four nullable strings, then the map,
     * then the buttons. Any reordering shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(iconUrl)

        // The reader needs this count to know how many key/value pairs follow. An empty map writes
        // only 0.
        dest.writeInt(analyticData.size)
        analyticData.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }

        dest.writeInt(buttons.size)
        buttons.forEach {
            // Each button writes its own fields inline with the same flags, and the reader
            // restores them one by one through BaseErrorAction.CREATOR.
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * Slots 4 (analyticData) and 5 (buttons) are the elements read with a prebuilt serializer;
         * the nulls keep the positions aligned with the descriptor indices.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, LinkedHashMapSerializer(StringSerializer, StringSerializer), ArrayListSerializer(BaseErrorActionSerializer))

        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseErrorExt> {
            override fun createFromParcel(source: Parcel): BaseErrorExt {
                val id = source.readString()
                val type = source.readString()
                // A null title from the parcel becomes an empty string, because the property is
                // non-null.
                val title = source.readString() ?: ""
                val iconUrl = source.readString()
                val analyticDataSize = source.readInt()
                // The map is pre-sized from the count and keeps the written order. A null key or
                // value read back is stored as an empty string.
                val analyticData = LinkedHashMap<String, String>(analyticDataSize)
                repeat(analyticDataSize) {
                    analyticData[source.readString() ?: ""] = source.readString() ?: ""
                }
                val buttonsSize = source.readInt()
                val buttons = ArrayList<BaseErrorAction>(buttonsSize)
                repeat(buttonsSize) {
                    buttons.add(BaseErrorAction.CREATOR.createFromParcel(source))
                }

                return BaseErrorExt(id, type, title, iconUrl, analyticData, buttons)
            }

            override fun newArray(size: Int): Array<BaseErrorExt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
