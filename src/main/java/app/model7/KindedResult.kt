/*
 * Pairs an optional ActorType with a parcelable payload and writes the kind before the payload.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.model7.ObjectParcelCreator
import app.error.ActorType

class KindedResult(
    val kind: ActorType?,
    val type: ParcelableBase
) : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null kind writes 0; otherwise it writes 1 and then the enum name, so renaming a
        // constant changes what earlier parcels decode to.
        if (kind == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(kind.name)
        }

        dest.writeParcelable(type, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KindedResult> = ObjectParcelCreator(20)
    }
}
