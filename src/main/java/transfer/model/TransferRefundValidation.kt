/*
 * Carries the outcome of a refund validation check: an optional bottom sheet and an optional
 * alert, either of which may be null. parse builds it from a raw reply, and it travels as a
 * Parcelable whose written order must match CREATOR's read order.
 */
package transfer.model

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.BackDropData
import app.location2.RefundAlert
import app.payment.model.JsObjectMapper
import parcel.models.ModelParcelCreator

public class TransferRefundValidation(
    public val bottomSheetData: BackDropData?,
    public val alert: RefundAlert?,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferRefundValidation) return false
        val t = other
        if(this.bottomSheetData != t.bottomSheetData) return false
        if(this.alert != t.alert) return false
        return true
    }

    public override fun hashCode(): Int {
        // Null fields count as 0, so two nulls hash to 0. For example, hashes 2 and 5 give 2*31+5
        // = 67.
        val v1 = (this.bottomSheetData?.hashCode() ?: 0) * 0x1F
        return v1 + (this.alert?.hashCode() ?: 0)
    }

    public override fun toString(): String =
            "TransferRefundValidation(bottomSheetData=" + this.bottomSheetData + ", alert=" + this.alert + ")"

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable accepts null and records it itself, so no presence marker is written
        // here, unlike for alert.
        dest.writeParcelable(this.bottomSheetData, flags)
        if(this.alert == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // This is reached only after the 1 marker, so the reader knows that alert's fields
            // follow.
            this.alert.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferRefundValidation> =
                ModelParcelCreator(2) as Parcelable.Creator<TransferRefundValidation>

        /** Reads the refund validation reply (ReceiptLoader, DialogReceiptLoader) as JsObjectMapper kind 13 does. */
        @JvmStatic
        public fun parse(response: Any?): TransferRefundValidation =
                JsObjectMapper(13).invoke(response) as TransferRefundValidation
    }
}
