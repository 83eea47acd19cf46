package navigation

import android.os.Parcel
import android.os.Parcelable
import app.navigation.action.CalendarItem
import app.navigation4.ParcelCreator

/**
 * A navigation action without fields, one of app.navigation4.ParcelCreator's family beside the
 * app.navigation.action ones. The creator reads one int for it and hands back this object, so the
 * object writes that int.
 */
object AccountNavigation : CalendarItem() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<AccountNavigation> = ParcelCreator(8) as Parcelable.Creator<AccountNavigation>
}
