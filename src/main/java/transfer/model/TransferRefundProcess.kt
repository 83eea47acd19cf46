/*
 * Holds a refund-processing result made of a header status, a widget list, an optional button and
 * string analytics pairs. MAP_FACTORY builds it from a JSObject, and as a Parcelable it can move
 * between Android components. equals, hashCode and toString cover all four fields. writeToParcel
 * flattens them in declaration order, so CREATOR's reader must consume them in that same order.
 */
package transfer.model

import android.os.Parcel
import android.os.Parcelable
import app.backdrop.ComponentMapper
import app.json.JSObject
import app.coroutine.resume.ParcelUtils
import app.transfer.ThankYouPageButtonModel
import parcel.models.ModelParcelCreator

public class TransferRefundProcess(
    public val status: ThankYouHeader,
    public val widgets: ArrayList<*>,
    public val button: ThankYouPageButtonModel?,
    public val analyticsData: Map<String, String>,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferRefundProcess) return false
        val t = other
        // status matches only when both objects hold the same instance, not merely equal ones.
        if(this.status !== t.status) return false
        if(!this.widgets.equals(t.widgets)) return false
        if(this.button != t.button) return false
        if(!this.analyticsData.equals(t.analyticsData)) return false
        return true
    }

    public override fun hashCode(): Int {
        // Each field's hash is added and then multiplied by 31. For example, a status hash of 1
        // with all others 0 gives 1*31*31*31 = 29791. Int overflow wraps silently.
        var result = this.status.hashCode() * 31
        result = (result + this.widgets.hashCode()) * 31
        result = (result + (this.button?.hashCode() ?: 0)) * 31
        return this.analyticsData.hashCode() + result
    }

    public override fun toString(): String =
            "TransferRefundProcess(status=" + this.status + ", widgets=" + this.widgets + ", button=" + this.button + ", analyticsData=" + this.analyticsData + ")"

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        this.status.writeToParcel(dest, flags)
        // Each widget is cast to Parcelable, so any other element type throws ClassCastException
        // partway through writing.
        for(item in ParcelUtils.writeListSizeAndIterator(this.widgets, dest)) dest.writeParcelable(item as Parcelable, flags)
        // A 0 or 1 marker tells the reader whether the button's own fields follow.
        if(this.button == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.button.writeToParcel(dest, flags)
        }
        for(entry in ParcelUtils.writeMapSizeAndIterator(this.analyticsData, dest)) {
            // Each entry's key and value are cast to String and written as two consecutive
            // strings.
            dest.writeString((entry as Map.Entry<*, *>).component1() as String)
            dest.writeString(entry.component2() as String)
        }
    }

    public companion object {
        @JvmField
        public val MAP_FACTORY: (JSObject) -> TransferRefundProcess = ComponentMapper.TRANSFER_REFUND_PROCESSING_RESPONSE

        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferRefundProcess> =
                ModelParcelCreator(1) as Parcelable.Creator<TransferRefundProcess>
    }
}
