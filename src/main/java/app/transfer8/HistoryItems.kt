/*
 * Parcelable models for the history list and the history search, with their errors and an
 * empty-state marker. Each class's writeToParcel writes its fields in a fixed order, and the
 * shared ParcelCreators reads them back by kind number (9, 10, 11, 12, 15). The companion getters
 * hand out the imported factories that read each model from JSON. HistoryItem and
 * HistorySearchItem write the same layout except for the two amounts: HistoryItem writes them as
 * serialized BigDecimals and HistorySearchItem as plain strings.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators
import app.currency2.Currency
import app.json.JSObject
import app.serializers.ProcessingState
import domestic.historyItemErrorFactory
import domestic.historySearchItemErrorFactory
import domestic.historySearchItemFactory
import java.math.BigDecimal
import java.util.Date

/**
 * One transfer of the history list (read by `domestic.historyItemFactory`, parcelled through
 * [ParcelCreators] kind 9): amounts as decimals.
 */
data class HistoryItem(
    val iconUrl: String?,
    val sourceTitle: String?,
    val targetTitle: String?,
    val categoryTitle: String?,
    val note: String?,
    val transferAmount: BigDecimal?,
    val transferCurrency: Currency?,
    val processingState: ProcessingState,
    val createDateTime: Date?,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?,
    val error: HistoryItemError?,
    val receiptLaunchUrl: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Same order as kind 9 of [ParcelCreators] reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(sourceTitle)
        dest.writeString(targetTitle)
        dest.writeString(categoryTitle)
        dest.writeString(note)
        // The amount is written as a Serializable, so a null BigDecimal still takes its slot and
        // the reader has to use readSerializable here.
        dest.writeSerializable(transferAmount)
        // writeParcelable writes the currency's class name before its data, or a null marker when
        // there is no currency, so the reader needs a class loader that can find Currency.
        dest.writeParcelable(transferCurrency, flags)
        // The state writes itself inline with no presence flag, which works only because the field
        // is non-null; the reader calls its creator directly instead of readParcelable.
        processingState.writeToParcel(dest, flags)
        dest.writeSerializable(createDateTime)
        dest.writeSerializable(foreignAmount)
        dest.writeParcelable(foreignAmountCurrency, flags)
        // The 0/1 flag tells the reader whether an inline error follows. For example, a null error
        // writes only 0, and the next value is receiptLaunchUrl.
        if (error == null) dest.writeInt(0) else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        dest.writeString(receiptLaunchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItem> = ParcelCreators<HistoryItem>(9)
    }
}

/** The error shown on a history item; the description is optional. Kind 10. */
data class HistoryItemError(val title: String?, val description: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemError> = ParcelCreators<HistoryItemError>(10)
        val parser: (JSObject) -> HistoryItemError get() = historyItemErrorFactory
    }
}

/**
 * One result of the history search (read by `domestic.historySearchItemFactory`, kind 11): like
 * [HistoryItem], but both amounts stay as the server's strings.
 */
data class HistorySearchItem(
    val iconUrl: String?,
    val sourceTitle: String?,
    val targetTitle: String?,
    val categoryTitle: String?,
    val note: String?,
    val transferAmount: String?,
    val transferCurrency: Currency?,
    val processingState: ProcessingState,
    val createDateTime: Date?,
    val foreignAmount: String?,
    val foreignAmountCurrency: Currency?,
    val error: HistorySearchItemError?,
    val receiptLaunchUrl: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Same order as kind 11 of [ParcelCreators] reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(sourceTitle)
        dest.writeString(targetTitle)
        dest.writeString(categoryTitle)
        dest.writeString(note)
        // Unlike HistoryItem, this amount is a plain string, so kind 11 reads it with readString;
        // reading it with kind 9 would misread every later field.
        dest.writeString(transferAmount)
        dest.writeParcelable(transferCurrency, flags)
        processingState.writeToParcel(dest, flags)
        dest.writeSerializable(createDateTime)
        dest.writeString(foreignAmount)
        dest.writeParcelable(foreignAmountCurrency, flags)
        // Same presence flag as in HistoryItem, followed by the inline search error.
        if (error == null) dest.writeInt(0) else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        dest.writeString(receiptLaunchUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistorySearchItem> = ParcelCreators<HistorySearchItem>(11)
        /**
         * A getter, so every access returns historySearchItemFactory itself.
         */
        val factory: (JSObject) -> HistorySearchItem get() = historySearchItemFactory
    }
}

/** The error of a search result; both texts are required. Kind 12. */
data class HistorySearchItemError(val title: String, val description: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistorySearchItemError> = ParcelCreators<HistorySearchItemError>(12)
        val parser: (JSObject) -> HistorySearchItemError get() = historySearchItemErrorFactory
    }
}

/** The history list's empty state (kind 15; writes one Int, as the creator reads one). */
object HistoryEmpty : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * The creator sits on the object itself, so the single instance is both the value and its
     * Parcelable entry point.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<HistoryEmpty> = ParcelCreators<HistoryEmpty>(15)
}
