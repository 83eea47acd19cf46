package app.navigation.action

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.RecipientUiModel
import app.navigation4.ParcelCreator
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

/**
 * As a data class, equality compares both properties, including the order of recipients.
 */
data class ShowBanksBackdropAction(
    @JvmField val selectedRecipient: RecipientUiModel?,
    @JvmField val recipients: List<RecipientUiModel>
) : CalendarItem() {

    /**
     * Layout is a 1/0 presence flag, then the selected recipient if present, then the recipients.
     * The reader must follow this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        selectedRecipient?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        val iterator = a_2.v(recipients, dest)
        while (iterator.hasNext()) {
            (iterator.next() as RecipientUiModel).writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString() = "ShowBanksBackdrop(selectedRecipient=$selectedRecipient, recipients=$recipients)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowBanksBackdropAction> = ParcelCreator(5) as Parcelable.Creator<ShowBanksBackdropAction>
    }
}
