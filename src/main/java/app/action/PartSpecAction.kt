package app.action

import android.os.Parcel
import app.flow.action.ActionBase
import app.model.PartLabel

class PartSpecAction(
    val index: Int,
    val enabled: Boolean,
    val data: PartLabel
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator(27)
    }

    /** The rated part ([data]) under the name the chat's action routers read it by (DeepLinkRouter, ActionHandler). */
    val partSpec: PartLabel get() = data

    override fun describeContents(): Int = 0

    /**
     * Writes index, then enabled as 1 or 0, then the label, and reading must follow the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(if (enabled) 1 else 0)
        data.writeToParcel(parcel, flags)
    }
}
