package receipt.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The tone of a receipt's status ([ReceiptStatusUiModel.type]): POSITIVE draws it in the success
 * colours, anything else in the other pair. Parcelled by name, as KindedParcelCreator reads it.
 */
enum class CollectionKind : Parcelable {
    POSITIVE;

    /** The style's code in the receipts' JSON ("statusStyle"): its name, as [fromCode] matches it. */
    val value: String
        get() = name

    /** The same code under the name the transfer receipts read it by (statusStyle.code). */
    val code: String
        get() = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /**
         * The style whose name is [code]; a missing or unknown one is POSITIVE, as the receipts'
         * status lookup (findFilterByCode) falls back, so a receipt always has a style.
         */
        fun fromCode(code: String?): CollectionKind = entries.firstOrNull { it.name == code } ?: POSITIVE

        /** [fromCode] under the name the transfer receipt's summary (AbstractReceiptDialog.buildSummary) calls. */
        fun findFilterByCode(code: String?): CollectionKind = fromCode(code)

        /** Every style, in declaration order (the garleto receipt reader looks one up by [value]). */
        val all: List<CollectionKind>
            get() = entries

        @JvmField
        val CREATOR: Parcelable.Creator<CollectionKind> = object : Parcelable.Creator<CollectionKind> {
            override fun createFromParcel(parcel: Parcel): CollectionKind = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CollectionKind?> = arrayOfNulls(size)
        }
    }
}
