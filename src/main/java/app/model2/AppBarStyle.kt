package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

/**
 * The colour scheme of the navigation bar (NavBar2UiModel.type): the usual one, or the inverse one
 * the barcode scanner shows over the camera. Written to parcels by name; DsNavBar2's XML attribute
 * gives the ordinal.
 */
enum class AppBarStyle : Parcelable {
    DEFAULT,
    INVERSE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppBarStyle> = DispatchingCreator(12)
    }
}
