package app.blocks3

import android.os.Parcel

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
        // An absent rowSize writes a single 0. A present one is written after the marker
        // 1.
        rowSize?.let { dest.writeInt(1); dest.writeInt(it) } ?: run { dest.writeInt(0) }
        // Each button is written in place through its own writeToParcel, after the list's size.
        dest.writeInt(buttons.size); buttons.forEach { (it as ButtonComponent).writeToParcel(dest, flags) }
    }
}
