package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

/**
 * A component that holds a whole bottom sheet ([backDrop]), so a sheet can be nested as one
 * component. Read back by TransferParcelCreator(28).
 */
class BackdropComponent(val backDrop: BackDropData?) : Component() {

    constructor(parcel: Parcel) : this(parcel.readParcelable<BackDropData>(BackDropData::class.java.classLoader))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(backDrop, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BackdropComponent> = TransferParcelCreator(28) as Parcelable.Creator<BackdropComponent>
    }
}
