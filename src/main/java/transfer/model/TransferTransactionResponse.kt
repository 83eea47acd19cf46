/*
 * Models the reply to a transfer transaction: a header status, an optional title, e-commerce info,
 * app review prompt, button and transfer id, plus a widget list and string analytics pairs.
 * DETAILS_FACTORY builds it from a JSObject, and withTransferId derives a copy that carries
 * another id. writeToParcel emits the fields in declaration order, putting nullable objects behind
 * a 0/1 marker and writing nullable strings directly, so CREATOR's reader must follow the same
 * sequence. equals and hashCode cover all eight fields.
 */
package transfer.model

import android.os.Parcel
import android.os.Parcelable
import app.backdrop.ComponentMapper
import app.json.JSObject
import app.coroutine.resume.ParcelUtils
import app.transfer.AppReview
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import parcel.models.ModelParcelCreator

public class TransferTransactionResponse(
    public val actionStatus: ThankYouHeader,
    public val title: String?,
    public val ecomInfo: EcomInfo?,
    public val appReviewAlert: AppReview?,
    public val widgets: ArrayList<*>,
    public val button: ThankYouPageButtonModel?,
    public val transferId: String?,
    public val analyticsData: Map<String, String>,
) : Parcelable {
    public override fun describeContents(): Int = 0
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferTransactionResponse) return false
        val t = other
        // actionStatus counts as equal only when both responses refer to the same instance.
        if(this.actionStatus !== t.actionStatus) return false
        if(this.title != t.title) return false
        if(this.ecomInfo != t.ecomInfo) return false
        if(this.appReviewAlert != t.appReviewAlert) return false
        if(!this.widgets.equals(t.widgets)) return false
        if(this.button != t.button) return false
        if(this.transferId != t.transferId) return false
        if(!this.analyticsData.equals(t.analyticsData)) return false
        return true
    }

    public override fun hashCode(): Int {
        // Null fields count as 0. A field added earlier is multiplied by 31 once more for each
        // later step, so the order of the fields shapes the result. Int overflow wraps silently.
        var result = this.actionStatus.hashCode() * 31
        result = (result + (this.title?.hashCode() ?: 0)) * 31
        result = (result + (this.ecomInfo?.hashCode() ?: 0)) * 31
        result = (result + (this.appReviewAlert?.hashCode() ?: 0)) * 31
        result = (result + this.widgets.hashCode()) * 31
        result = (result + (this.button?.hashCode() ?: 0)) * 31
        result = (result + (this.transferId?.hashCode() ?: 0)) * 31
        return this.analyticsData.hashCode() + result
    }

    public override fun toString(): String =
            "TransferTransactionResponse(actionStatus=" + this.actionStatus + ", title=" + this.title + ", ecomInfo=" + this.ecomInfo + ", appReviewAlert=" + this.appReviewAlert + ", widgets=" + this.widgets + ", button=" + this.button + ", transferId=" + this.transferId + ", analyticsData=" + this.analyticsData + ")"

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        this.actionStatus.writeToParcel(dest, flags)
        // writeString takes null, so title and transferId need no presence marker.
        dest.writeString(this.title)
        // 0 means ecomInfo is absent, and 1 means its own fields follow. appReviewAlert and button
        // use the same scheme.
        if(this.ecomInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.ecomInfo.writeToParcel(dest, flags)
        }
        if(this.appReviewAlert == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.appReviewAlert.writeToParcel(dest, flags)
        }
        // Each widget is cast to Parcelable, so a non-Parcelable element throws ClassCastException
        // mid-write and leaves the parcel partly filled.
        for(item in ParcelUtils.writeListSizeAndIterator(this.widgets, dest)) dest.writeParcelable(item as Parcelable, flags)
        if(this.button == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.button.writeToParcel(dest, flags)
        }
        dest.writeString(this.transferId)
        for(entry in ParcelUtils.writeMapSizeAndIterator(this.analyticsData, dest)) {
            // Each entry's key and value are cast to String and written one after the other.
            dest.writeString((entry as Map.Entry<*, *>).component1() as String)
            dest.writeString(entry.component2() as String)
        }
    }

    public companion object {
        @JvmField
        public val DETAILS_FACTORY: (JSObject) -> TransferTransactionResponse = ComponentMapper.TRANSFER_TRANSACTION_RESPONSE

        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferTransactionResponse> =
                ModelParcelCreator(4) as Parcelable.Creator<TransferTransactionResponse>

        @JvmStatic
        public fun withTransferId(transferModel: TransferTransactionResponse, transferId: String?): TransferTransactionResponse =
                TransferTransactionResponse(transferModel.actionStatus, transferModel.title, transferModel.ecomInfo, transferModel.appReviewAlert, transferModel.widgets, transferModel.button, transferId, transferModel.analyticsData)
    }
}
