/*
 * Identifies a screen position by its order, an alternative-mode flag, the owning controller id
 * and an optional service id, and can be passed through an Android Parcel. The parcel writer and
 * CREATOR must keep the same field sequence: order, the flag as an int, the controller id, then
 * the service id.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class PageIndex(
    /** порядок экрана */
    val order: Int,
    /** альтернативный режим */
    val isAlternative: Boolean,
    /** ID контроллера, к которому относится текущий PageIndex */
    val controllerId: Int,
    /** ID услуги */
    val serviceId: String?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(order)
        writeInt(if (isAlternative) 1 else 0)
        writeInt(controllerId)
        writeString(serviceId)
    }

    fun next() = copy(order = order + 1)
    /**
     * From order 3 in normal mode this yields order 0 in alternative mode; from order 2 in
     * alternative mode it yields order 3.
     */
    fun nextAlternative() = if (isAlternative) next() else copy(order = 0, isAlternative = true)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PageIndex> = object : Parcelable.Creator<PageIndex> {

            override fun createFromParcel(source: Parcel) = with(source) {
                val order = readInt()
                val alternative = readInt()
                // A flag of -1 is rejected, and any other value than 1 reads as false.
                if (alternative == -1) throw IllegalStateException("Expected Int, not null")
                PageIndex(
                    order, alternative == 1, readInt(), readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PageIndex>(size)
        }
    }
}
