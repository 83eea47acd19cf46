package app.navigation.action

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.ParcelCreator
import app.ui.model3.PhonePatternUiModel
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

/**
 * Equality compares the pattern list element by element and in order, plus the selection.
 */
data class ShowCountryBackdropAction(
    @JvmField val phonePatternList: List<PhonePatternUiModel>,
    @JvmField val selectedPhonePatternModel: PhonePatternUiModel?
) : CalendarItem() {

    /**
     * Unlike ShowBanksBackdropAction, the list comes first and the 1/0-flagged selection last.
     * Each reader must match its own writer's order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val iterator = a_2.v(phonePatternList, dest)
        while (iterator.hasNext()) {
            (iterator.next() as PhonePatternUiModel).writeToParcel(dest, flags)
        }

        selectedPhonePatternModel?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    override fun toString() =
        "ShowCountryBackdrop(phonePatternList=$phonePatternList, selectedPhonePatternModel=$selectedPhonePatternModel)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowCountryBackdropAction> = ParcelCreator(7) as Parcelable.Creator<ShowCountryBackdropAction>
    }
}
