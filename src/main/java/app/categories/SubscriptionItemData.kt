package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator
import app.flow.wiring.ArrestedListener
import app.json.JSObject
import app.model11.ParcelableEntity

/**
 * Элемент подписки
 *
 * @property id идентификатор подписки
 * @property category id категории
 * @property title наименование подписки
 * @property description описание подписки
 * @property iconUrl url иконки подписки
 * @property type тип счета для оплаты подписки
 * @property ext информация о переводе со счета
 * @property lastTransferDate дата последнего перевода
 */
data class SubscriptionItemData(
    val id: String,
    val category: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val type: TransferType,
    val ext: ExtensionData?,
    val lastTransferDate: String?,
) : ParcelableEntity {

    /**
     * Returns current state.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
        // Blank or null values such as a missing description are passed to putNonBlankString.
        // Restoring from this state must therefore accept absent keys.
        putNonBlankString("id", id)
        putNonBlankString("category", category)
        putNonBlankString("title", title)
        putNonBlankString("description", description)
        putNonBlankString("iconUrl", iconUrl)
        putNonBlankString("type", type.value)
        putModel("ext", ext)
        putNonBlankString("lastTransferDate", lastTransferDate)
    }

    /**
     * Additional feature
     */
    override fun describeContents(): Int = 0

    /**
     * Writing data for parcel's publication
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Fields are written in a fixed order, and the reader built by CREATOR must take them back
        // in this same order. Reordering or inserting a field here without changing the reader
        // shifts every later value.
        dest.writeString(id)
        dest.writeString(category)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        // The account type writes itself inline instead of going through writeParcelable, so no
        // class name is stored for it and the reader has to rebuild it at this exact position.
        type.writeToParcel(dest, flags)
        // ext is nullable. writeParcelable records a null marker for it, so a missing extension
        // survives the round trip as null.
        dest.writeParcelable(ext, flags)
        dest.writeString(lastTransferDate)
    }

    companion object {

        /**
         * Restores the model from its saved state
         */
        @JvmField
        val PARSER = ArrestedListener(20) as (JSObject) -> SubscriptionItemData

        /**
         * Creator for parsing launches for init from parcel
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionItemData> = ParcelCreator {
            SubscriptionItemData(it.readString()!!, it.readString()!!, it.readString()!!, it.readString(), it.readString()!!,
                TransferType.CREATOR.createFromParcel(it), it.readParcelable(ExtensionData::class.java.classLoader), it.readString())
        }
    }
}
