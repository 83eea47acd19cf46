package app.payload

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.blocks.BlockCreator

/**
 * The parameters of an action. It is read back from a parcel by its Parcel constructor, which
 * BlockCreator(18) calls. No code names its content, so keeping it as one Bundle is a guess, not
 * the real layout: a parcel written by another version may not read back. Write and read here
 * only match each other.
 */
class ActionPayload(val data: Bundle) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readBundle(ActionPayload::class.java.classLoader) ?: Bundle())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionPayload> = BlockCreator(18) as Parcelable.Creator<ActionPayload>
    }
}
