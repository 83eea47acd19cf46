/*
 * Holds one transfer template subscription and builds it either from a Parcel or from a JSON
 * object through READER. The parcel path relies on writeToParcel and the private constructor using
 * the same field order, so adding or reordering a field means changing both together. The JSON
 * path reads "type" first and then uses it to pick which reader parses "ext".
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TransferSubscriptionItem(
    val templateId: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val category: String,
    val type: TransferType,
    val ext: TransferSubscriptionInfoExt
) : KParcelable {

    /**
     * Reads the fields in the exact order writeToParcel wrote them; a required string that comes
     * back null throws instead of being accepted.
     */
    private constructor(source: Parcel) : this(
        source.readString() ?: throw IllegalStateException("Expected String, got null"),
        source.readString() ?: throw IllegalStateException("Expected String, got null"),
        source.readString(),
        source.readString() ?: throw IllegalStateException("Expected String, got null"),
        source.readString() ?: throw IllegalStateException("Expected String, got null"),
        source.readInt().let { ordinal ->
            if (ordinal == -1) {
                // writeToParcel never writes -1 because type is non-null; this only rejects a
                // malformed parcel.
                throw IllegalStateException("Expected " + TransferType::class.java.simpleName + ", got null")
            }
            TransferType.values()[ordinal]
        },
        source.readParcelable<TransferSubscriptionInfoExt>(TransferSubscriptionInfoExt::class.java.classLoader)
            ?: throw Exception("Expected " + TransferSubscriptionInfoExt::class.java.simpleName + ", got null")
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(category)
        dest.writeInt(type.ordinal)
        dest.writeParcelable(ext, flags)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is how Android's Parcelable mechanism
         * finds it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransferSubscriptionItem> {
            override fun createFromParcel(source: Parcel): TransferSubscriptionItem = TransferSubscriptionItem(source)

            override fun newArray(size: Int): Array<TransferSubscriptionItem?> = arrayOfNulls(size)
        }

        val READER: (JSObject) -> TransferSubscriptionItem = {
            TransferSubscriptionItem(
                templateId = it.getString("templateId"),
                title = it.getString("title"),
                description = it.getStringOpt("description"),
                iconUrl = it.getString("iconUrl"),
                category = it.getString("category"),
                type = TransferType.fromStringValue(it.getString("type"))
                    ?: throw JSException("type", "Cannot find 'type' in TransferType enum"),
                // the shape of "ext" depends on the transfer type
                ext = when (TransferType.fromStringValue(it.getString("type"))) {
                    // SIMPLE selects the Simple reader; INVERTED and any other later constant fall
                    // to the Inverted reader.
                    TransferType.SIMPLE -> it.getObject("ext", TransferSubscriptionInfoExt.Simple.READER)
                    else -> it.getObject("ext", TransferSubscriptionInfoExt.Inverted.READER)
                }
            )
        }
    }
}
