package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.history.ParcelCreator

/**
 * Base type for widget payloads; WidgetDto writes it with writeParcelable, so each subclass needs
 * its own CREATOR.
 */
open class WidgetContent: Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The base content has no fields, only a presence marker.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetContent> = ParcelCreator(9) as Parcelable.Creator<WidgetContent>
    }
}
