/*
 * Rebuilds this package's action objects from a Parcel, picking the class by the type number fixed
 * at construction. createFromParcel and newArray switch on the same numbers, so a creator made for
 * one type always yields that one class. Every number not listed, including 18 to 20 and any
 * out-of-range value, falls through to UrlAction in both methods. Reads are sequential, so each
 * branch must consume exactly the fields its writer produced, in that order.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2
import app.model.ParcelableRecord
import app.model.PartCommentReply
import app.model.PartLabel
import app.model.ProductQuantity
import app.model.ScrollerItem

/**
 * The parcel creator of this package's actions (their part of the merged app.history.ParcelCreator, with
 * the same numbers, 14 to 17 and 21 to 29; app.history.ParcelCreator hands those kinds on to it). Each branch reads the
 * fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Each call returns a new object; nothing is kept between calls.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            14 -> {
                // Types 14–17, 21 and 22 share this layout: one nullable Attachment2 written with
                // writeParcelable. Only the type number tells the action classes apart.
                val data: Attachment2 = parcel.readParcelable<Attachment2>(ItemActionB::class.java.classLoader)!!
                return ItemActionB(data)
            }
            15 -> {
                val data: Attachment2 = parcel.readParcelable<Attachment2>(ItemActionC::class.java.classLoader)!!
                return ItemActionC(data)
            }
            16 -> {
                val data: Attachment2 = parcel.readParcelable<Attachment2>(ItemActionD::class.java.classLoader)!!
                return ItemActionD(data)
            }
            17 -> {
                val data: Attachment2 = parcel.readParcelable<Attachment2>(ItemActionE::class.java.classLoader)!!
                return ItemActionE(data)
            }
            21 -> {
                val data: Attachment2 = parcel.readParcelable<Attachment2>(ItemActionI::class.java.classLoader)!!
                return ItemActionI(data)
            }
            22 -> {
                val data: Attachment2 = parcel.readParcelable<Attachment2>(ItemActionJ::class.java.classLoader)!!
                return ItemActionJ(data)
            }
            23 -> {
                val eventName: String? = parcel.readString()
                // ProductQuantity is read through its CREATOR with no class header, so the writer
                // must call its writeToParcel directly after the nullable event name, not
                // writeParcelable.
                val analyticsData: ProductQuantity = ProductQuantity.CREATOR.createFromParcel(parcel)
                return AnalyticsAction(eventName, analyticsData)
            }
            24 -> {
                val data: PartCommentReply = PartCommentReply.CREATOR.createFromParcel(parcel)
                return DataAction(data)
            }
            25 -> {
                // The `!!` throws NullPointerException when a null was written, so this kind never
                // yields an ExternalAction without data.
                val data: ParcelableData = parcel.readParcelable<ParcelableData>(ExternalAction::class.java.classLoader)!!
                return ExternalAction(data)
            }
            26 -> {
                // The record comes first with its class header, then the optional part name; for
                // example, a record followed by a null string yields PartDataAction(record, null).
                val data: ParcelableRecord = parcel.readParcelable<ParcelableRecord>(PartDataAction::class.java.classLoader)!!
                val partName: String? = parcel.readString()
                return PartDataAction(data, partName)
            }
            27 -> {
                val newQty: Int = parcel.readInt()
                val add: Boolean
                // Any nonzero int means true, so writers can use either 1 or a raw flag value.
                if (parcel.readInt() != 0) {
                    add = true
                } else {
                    add = false
                }
                // PartLabel is read inline after the two ints, so the writer must write the
                // quantity, then the flag, then the label's own fields.
                val partSpec: PartLabel = PartLabel.CREATOR.createFromParcel(parcel)
                return PartSpecAction(newQty, add, partSpec)
            }
            28 -> {
                // Read inline like PartLabel, then followed by a title that may be null.
                val data: ScrollerItem = ScrollerItem.CREATOR.createFromParcel(parcel)
                val title: String? = parcel.readString()
                return ScrollerItemAction(data, title)
            }
            else -> {
                // Being the fallback, an unexpected type number reads a string here; a null string
                // throws NullPointerException.
                val url: String = parcel.readString()!!
                return UrlAction(url)
            }
        }
    }

    /**
     * Each array's runtime element type is the action class; the cast only changes the static
     * type, so storing another type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (type) {
            14 -> {
                return Array<ItemActionB?>(size) { null } as Array<Any?>
            }
            15 -> {
                return Array<ItemActionC?>(size) { null } as Array<Any?>
            }
            16 -> {
                return Array<ItemActionD?>(size) { null } as Array<Any?>
            }
            17 -> {
                return Array<ItemActionE?>(size) { null } as Array<Any?>
            }
            21 -> {
                return Array<ItemActionI?>(size) { null } as Array<Any?>
            }
            22 -> {
                return Array<ItemActionJ?>(size) { null } as Array<Any?>
            }
            23 -> {
                return Array<AnalyticsAction?>(size) { null } as Array<Any?>
            }
            24 -> {
                return Array<DataAction?>(size) { null } as Array<Any?>
            }
            25 -> {
                return Array<ExternalAction?>(size) { null } as Array<Any?>
            }
            26 -> {
                return Array<PartDataAction?>(size) { null } as Array<Any?>
            }
            27 -> {
                return Array<PartSpecAction?>(size) { null } as Array<Any?>
            }
            28 -> {
                return Array<ScrollerItemAction?>(size) { null } as Array<Any?>
            }
            else -> {
                // Matches createFromParcel's fallback, so unlisted numbers get UrlAction arrays.
                return Array<UrlAction?>(size) { null } as Array<Any?>
            }
        }
    }
}
