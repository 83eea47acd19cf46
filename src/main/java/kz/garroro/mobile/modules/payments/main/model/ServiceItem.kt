/*
 * Describes one entry in a tree of payment services, where each entry may hold child entries of
 * the same type. READER builds the tree recursively from server JSON, and toJSObject writes it
 * back under the same keys. writeToParcel and the private Parcel constructor carry it between
 * Android components, and both must keep one fixed field order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ServiceItem(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val type: ItemType = ItemType.ITEM,
    val launchUrl: String? = null,
    val isEnabled: Boolean = true,
    val items: List<ServiceItem>?
) : KParcelable, JSConvertible {

    /**
     * Reads fields by position in exactly the order writeToParcel writes them: three strings, the
     * type ordinal, launchUrl, the enabled flag, then the child list.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        readItemType(source),
        source.readString(),
        readBoolean(source),
        readItems(source)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        // Stored by ordinal, so readItemType resolves it through ItemType.values(); reordering the
        // enum constants changes which type a written ordinal maps to.
        dest.writeInt(type.ordinal)
        dest.writeString(launchUrl)
        // Encoded as 1 or 0, and readBoolean treats only 1 as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        // Each child is written by its own writeToParcel. A null list is written as a marker that
        // createTypedArrayList reads back as null, so after a round trip a null items becomes an
        // empty list.
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceItem> {
            override fun createFromParcel(source: Parcel): ServiceItem = ServiceItem(source)

            override fun newArray(size: Int): Array<ServiceItem?> = arrayOfNulls(size)
        }

        /**
         * The explicit function type is needed because the lambda refers to READER itself for
         * children, so nesting depth follows the JSON. A missing or unrecognized type falls back
         * to ITEM and a missing isEnabled to true, matching the constructor defaults.
         */
        val READER: (JSObject) -> ServiceItem = { json: JSObject ->
            ServiceItem(
                title = json.getStringOpt("title"),
                description = json.getStringOpt("description"),
                iconUrl = json.getStringOpt("iconUrl"),
                type = ItemType.fromStringValue(json.getStringOpt("type")) ?: ItemType.ITEM,
                launchUrl = json.getStringOpt("launchUrl"),
                isEnabled = json.getBooleanOpt("isEnabled") ?: true,
                items = json.getSafeObjectArrayOpt("items", READER)
            )
        }

        // The enum is written as its ordinal, -1 standing for null
        private fun readItemType(source: Parcel): ItemType {
            val ordinal = source.readInt()
            check(ordinal != -1) { "Expected ${ItemType::class.java.simpleName}, got null" }
            return ItemType.values()[ordinal]
        }

        private fun readBoolean(source: Parcel): Boolean {
            val value = source.readInt()
            check(value != -1) { "Expected Int, not null" }
            return value == 1
        }

        // A missing list is logged and replaced by an empty one
        private fun readItems(source: Parcel): List<ServiceItem> {
            val list = source.createTypedArrayList(CREATOR)
            if (list == null) {
                Log("ParcelableExt").error(
                    Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null")
                )
                return ArrayList()
            }
            return list
        }
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("title", title)
            putString("description", description)
            putString("iconUrl", iconUrl)
            // Uses serverValue, not the ordinal that the Parcel form uses.
            putString("type", type.serverValue)
            putString("launchUrl", launchUrl)
            putBoolean("isEnabled", isEnabled)
            // Children go out under the same items key that READER reads them from.
            putObjectArray("items", items)
        }
    }
}
