/*
 * Groups a status, a list of widgets, an optional button and a string map, and writes them to an
 * Android Parcel. writeToParcel emits them in a fixed order: the status, the widget count and
 * items, a 0/1 marker and the button, then the map size and its string pairs. Whatever reads the
 * parcel through CREATOR must consume the fields in that same order. equals, hashCode and toString
 * cover all four fields.
 */
package app.flags4

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.parcel9.ParcelableCreators
import app.transfer6.ResponseMapper
import app.transfer7.ActionStatus
import app.transfer7.ThankYouPageButtonModel

class TransferRefundProcess : Parcelable {
    val status: ActionStatus
    /**
     * Items may be of any type, but writeToParcel casts each one to Parcelable, so every item must
     * be Parcelable or null.
     */
    val widgets: ArrayList<*>
    val button: ThankYouPageButtonModel?
    val analyticsData: Map<*, *>

    constructor(
        status: ActionStatus,
        widgets: ArrayList<*>,
        button: ThankYouPageButtonModel?,
        analyticsData: Map<*, *>
    ) {
        this.status = status
        this.widgets = widgets
        this.button = button
        this.analyticsData = analyticsData
    }

    /**
     * 0 reports that the parceled data holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The status is written first, so reading must also start with the status.
        status.writeToParcel(out, flags)
        // the helpers write the collection size and hand back an iterator over its items
        val widgetIterator = ParcelUtils.writeListSizeAndIterator(widgets, out)
        while (widgetIterator.hasNext()) {
            // writeParcelable also records each item's class name, so the item can be recreated
            // when the parcel is read.
            out.writeParcelable(widgetIterator.next() as Parcelable?, flags)
        }
        // The int marker 0 or 1 tells the reader whether button data follows.
        if (button == null) out.writeInt(0) else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }
        val entryIterator = ParcelUtils.writeMapSizeAndIterator(analyticsData, out)
        while (entryIterator.hasNext()) {
            // Entries are cast to string pairs and written as nullable strings, so the map must
            // hold String keys and values; a null key or value is written as a null string.
            val (key, value) = entryIterator.next() as Map.Entry<String?, String?>
            out.writeString(key)
            out.writeString(value)
        }
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + widgets.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferRefundProcess) return false
        if (this.status !== other.status) return false
        if (this.widgets != other.widgets) return false
        if (this.button != other.button) return false
        if (this.analyticsData != other.analyticsData) return false
        return true
    }

    override fun toString(): String {
        return "TransferRefundProcess(status=" + status + ", widgets=" + widgets + ", button=" + button + ", analyticsData=" + analyticsData + ")"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransferRefundProcess> = ParcelableCreators(18) as Parcelable.Creator<TransferRefundProcess>

        @JvmField
        val analyticsFactory = ResponseMapper(15)
    }
}
