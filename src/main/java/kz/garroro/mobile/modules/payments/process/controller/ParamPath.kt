/*
 * Addresses a parameter by controller id and parameter id, optionally narrowed to an array item,
 * and can be passed through an Android Parcel.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class ParamPath(
    val controllerId: Int,
    val paramId: String,
    val arrayItem: ArrayItemPath?
) : KParcelable {

    /**
     * The write sequence must match createFromParcel: the int, then the string, then the nested
     * parcelable, which may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(controllerId)
        writeString(paramId)
        writeParcelable(arrayItem, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParamPath> = object : Parcelable.Creator<ParamPath> {

            override fun createFromParcel(source: Parcel): ParamPath = with(source) {
                ParamPath(
                    readInt(),
                    readString() ?: throw IllegalStateException("Expected String, got null"),
                    readParcelable(ArrayItemPath::class.java.classLoader)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ParamPath>(size)
        }
    }
}
