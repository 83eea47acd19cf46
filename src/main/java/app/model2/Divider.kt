package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

// The navigation bar's empty right slot (NavBar2UiModel's default right content).
data object Divider : ParcelableEvent() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all DispatchingCreator(9) consumes.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Divider> = DispatchingCreator(9)
}
