/*
 * Gathers a receipt dialog's status, cell, table config, extra text, link cell and toolbar items,
 * and writes them to a Parcel in a fixed order.
 */
package receipt.model

import android.os.Parcel
import android.os.Parcelable
import app.linkcell2.Attachment
import app.parcels.KindedParcelCreator
import table.ButtonConfig
import app.toolbar.ToolbarItemData

data class ReceiptDialogUiModel(
    val status: ReceiptStatusUiModel,
    val cell: CellData,
    val table: ButtonConfig,
    val additionalInfo: String?,
    val linkCell: Attachment?,
    val toolbar: List<ToolbarItemData>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Status is written inline, without the class name that writeParcelable adds for the
        // fields after it.
        status.writeToParcel(dest, flags)
        dest.writeParcelable(cell, flags)
        dest.writeParcelable(table, flags)
        dest.writeString(additionalInfo)
        dest.writeParcelable(linkCell, flags)
        // The count goes first so readers know how many toolbar items follow; an empty list writes
        // only 0.
        dest.writeInt(toolbar.size)
        for (item in toolbar) {
            dest.writeParcelable(item as Parcelable, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReceiptDialogUiModel> = KindedParcelCreator(12) as Parcelable.Creator<ReceiptDialogUiModel>
    }
}
