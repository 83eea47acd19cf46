/*
 * Holds one transfer category and its tabs for the UI and parcels it by hand: five strings, then
 * the tab count and each tab. The Parcel constructor reads them back in the same order. The
 * CREATOR companion only delegates to that constructor, and the two getters return the first tab
 * whose extType matches.
 */
package app.international.ui

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.ui.model3.TabUiModel

data class InternationalCategoryInfoUiModel(
    val name: String,
    val title: String,
    val iconUrl: String,
    val description: String,
    val launchUrl: String,
    val tabs: List<TabUiModel>
) : Parcelable {

    /**
     * Each !! throws if that slot held null, so all five strings must be non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<TabUiModel>().apply {
            // The tab count comes first, so a count of 2 reads two tabs and a count of 0 gives an
            // empty list.
            repeat(parcel.readInt()) { add(parcelableCreator<TabUiModel>().createFromParcel(parcel)) }
        }
    ) {
    }

    // First tab of the "card" type, or null when there is none
    val findCardTab: TabUiModel?
        get() = tabs.find { it.extType == "card" }

    // First tab of the "phone" type, or null when there is none
    val findPhoneTab: TabUiModel?
        get() = tabs.find { it.extType == "phone" }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(title)
            writeString(iconUrl)
            writeString(description)
            writeString(launchUrl)
            writeInt(tabs.size)
            tabs.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InternationalCategoryInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): InternationalCategoryInfoUiModel =
            InternationalCategoryInfoUiModel(parcel)

        override fun newArray(size: Int): Array<InternationalCategoryInfoUiModel?> =
            arrayOfNulls(size)
    }
}
