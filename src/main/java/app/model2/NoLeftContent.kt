package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

// The navigation bar's empty left slot (NavBar2UiModel's default left content).
data object NoLeftContent : ParcelableItem() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all DispatchingCreator(4) consumes.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NoLeftContent> = DispatchingCreator(4)
}
