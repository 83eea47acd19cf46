package app.form

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator

data class PageIndex(
    val order: Int,
    val isAlternative: Boolean,
    val controllerId: Int,
    val serviceId: String?
) : Parcelable {
    /**
     * [order] and [isAlternative] under the names the newer page screen reads: it shows its first-page parts
     * where the older PageFragment tests `order == 0` and `order == 0 && !isAlternative`.
     */
    /**
     * The form PaymentProcessMiniApp builds its first page's index with: the service first, then
     * order, isAlternative and controllerId (MiniAppPaymentFlow builds the same start index as
     * PageIndex(0, false, 0, serviceId)).
     */
    constructor(serviceId: String?, order: Int, isAlternative: Boolean, controllerId: Int) :
        this(order, isAlternative, controllerId, serviceId)

    val position: Int
        get() = order

    val isNested: Boolean
        get() = isAlternative

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        // The flag is written as an int, 1 for true and 0 for false.
        if (isAlternative) dest.writeInt(1) else dest.writeInt(0)
        dest.writeInt(controllerId)
        // serviceId may be null, and writeString accepts null.
        dest.writeString(serviceId)
    }


    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PageIndex> =
            MultiTypeCreator(7) as Parcelable.Creator<PageIndex>
    }
}
