/*
 * InformerData carries an informer's texts, status, icon flag and optional button, and round-trips
 * them through a Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * with the status stored by enum name and the button preceded by a presence marker.
 */
package app.account.model2

import android.os.Parcel
import android.os.Parcelable

data class InformerData(
    val title: String?,
    val description: String?,
    val status: InformerStatus,
    val showStatusIcon: Boolean,
    val button: InformerButton?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        InformerStatus.valueOf(parcel.readString().toString()),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            InformerButton.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(status.name)
        dest.writeInt(if (showStatusIcon) 1 else 0)
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(::InformerData)
    }
}
