package app.blocks3

import android.os.Parcel

import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2
import app.transfer7.TransferParcelCreator

internal data class ButtonListComponent(
    val orientation: Orientation,
    val rowSize: Int?,
    val buttons: List<ButtonComponent>
) : Component() {

    companion object {
        @JvmField
        val CREATOR = TransferParcelCreator(22)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "ButtonList(orientation=$orientation, rowSize=$rowSize, buttons=$buttons)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The orientation is stored by enum name, so renaming a constant breaks reading of stored
        // parcels.
        dest.writeString(orientation.name)
        // An absent rowSize writes a single 0. A present one is written by a_2.z with the marker
        // 1.
        rowSize?.let { a_2.z(dest, 1, it) } ?: run { dest.writeInt(0) }
        // Each button is written in place through its own writeToParcel, after whatever a_2.u
        // writes for the list.
        a_2.u(buttons, dest).forEach { (it as ButtonComponent).writeToParcel(dest, flags) }
    }
}
