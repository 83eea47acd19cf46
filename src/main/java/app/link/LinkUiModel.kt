package app.link

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher

data class LinkUiModel(
    val text: String,
    val size: StatusType = StatusType.L,
    val style: LinkKind = LinkKind.DEFAULT,
    val iconRes: Int? = null,
    val iconUrl: String? = null
) : Parcelable {
    /**
     * The text says LinkDefaultUiModel rather than the class name, so log output keeps that label.
     */
    override fun toString(): String {
        StringBuilder().apply {
            append("LinkDefaultUiModel(text=")
            append(text)
            append(", size=")
            append(size)
            append(", style=")
            append(style)
            append(", iconRes=")
            append(iconRes)
            append(", iconUrl=")
            append(iconUrl)
            append(")")
            return toString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(text)
            size.writeToParcel(this, flags)
            style.writeToParcel(this, flags)
            // A null iconRes is written as a single 0; a present value is written as a 1 and the
            // value, so the reader must check that flag before reading the value.
            if (iconRes == null) {
                writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(iconRes)
            }
            writeString(iconUrl)
        }
    }

    companion object {
        /**
         * Parceling back relies on ParcelCreatorDispatcher with case 6 reading fields in the same
         * order writeToParcel writes them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LinkUiModel> = ParcelCreatorDispatcher(6) as Parcelable.Creator<LinkUiModel>
    }
}
