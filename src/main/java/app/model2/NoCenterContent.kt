package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarContentCreator as ParcelFactory

// The navigation bar's empty centre slot: no title and no description (NavBar2UiModel's default).
data object NoCenterContent : ShareTarget() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all ParcelFactory(26) consumes.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NoCenterContent> = ParcelFactory(26)
}
