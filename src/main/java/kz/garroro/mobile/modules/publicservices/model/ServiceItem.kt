/*
 * Describes a service entry that can hold child entries to any depth. It can be built from the
 * payments module's item, written to and read from an Android Parcel through CREATOR, and parsed
 * from or written to a JSON object. In JSON the type is written as its server value, and READER
 * supplies defaults for a missing type or enabled flag.
 */
package kz.garroro.mobile.modules.publicservices.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.main.model.ItemType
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
     * Copies a payments-module item field by field and converts its children recursively; a null
     * child list stays null.
     */
    constructor(paymentItem: kz.garroro.mobile.modules.payments.main.model.ServiceItem) : this(
        title = paymentItem.title,
        description = paymentItem.description,
        iconUrl = paymentItem.iconUrl,
        type = paymentItem.type,
        launchUrl = paymentItem.launchUrl,
        isEnabled = paymentItem.isEnabled,
        items = paymentItem.items?.map { ServiceItem(it) }
    )

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other misreads every later field.
     */
    private constructor(source: Parcel) : this(
        title = source.readString(),
        description = source.readString(),
        iconUrl = source.readString(),
        // -1 marks a missing enum value
        type = source.readInt().let { ordinal ->
            if (ordinal == -1) {
                throw IllegalStateException("Expected ${ItemType::class.java.simpleName}, got null")
            }
            // The stored ordinal indexes ItemType.values(), so reordering the enum changes what a
            // saved parcel decodes to.
            ItemType.values()[ordinal]
        },
        launchUrl = source.readString(),
        isEnabled = source.readInt().let { value ->
            if (value == -1) {
                throw IllegalStateException("Expected Int, not null")
            }
            // writeToParcel stores 1 for true and 0 for false; any value other than 1 reads as
            // false.
            value == 1
        },
        items = source.createTypedArrayList(CREATOR) ?: kotlin.run {
            Log("ParcelableExt").error(
                Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null")
            )
            ArrayList<ServiceItem>()
        }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceItem> = object : Parcelable.Creator<ServiceItem> {
            override fun createFromParcel(source: Parcel): ServiceItem = ServiceItem(source)

            override fun newArray(size: Int): Array<ServiceItem?> = arrayOfNulls(size)
        }

        private const val FLD_TITLE = "title"
        private const val FLD_DESCRIPTION = "description"
        private const val FLD_ICON_URL = "iconUrl"
        private const val FLD_TYPE = "type"
        private const val FLD_LAUNCH_URL = "launchUrl"
        private const val FLD_IS_ENABLED = "isEnabled"
        private const val FLD_ITEMS_LIST = "items"

        // When ItemType.fromStringValue gives null, the type falls back to ITEM, and a missing
        // isEnabled means true; nested items are parsed by this same reader at every depth.
        val READER: (JSObject) -> ServiceItem = { jsObject: JSObject ->
            ServiceItem(
                title = jsObject.getStringOpt(FLD_TITLE),
                description = jsObject.getStringOpt(FLD_DESCRIPTION),
                iconUrl = jsObject.getStringOpt(FLD_ICON_URL),
                type = ItemType.fromStringValue(jsObject.getStringOpt(FLD_TYPE)) ?: ItemType.ITEM,
                launchUrl = jsObject.getStringOpt(FLD_LAUNCH_URL),
                isEnabled = jsObject.getBooleanOpt(FLD_IS_ENABLED) ?: true,
                items = jsObject.getSafeObjectArrayOpt(FLD_ITEMS_LIST, READER)
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeInt(type.ordinal)
        dest.writeString(launchUrl)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeTypedList(items)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_TITLE, title)
        putString(FLD_DESCRIPTION, description)
        putString(FLD_ICON_URL, iconUrl)
        // The type is written as its server value, not its ordinal, which is the form READER
        // parses.
        putString(FLD_TYPE, type.serverValue)
        putString(FLD_LAUNCH_URL, launchUrl)
        putBoolean(FLD_IS_ENABLED, isEnabled)
        putObjectArray(FLD_ITEMS_LIST, items)
    }
}
