package chip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import parcel.items.ChipStyle

/**
 * One chip of a chip group: its title and caption, how the two parts are laid out, how it is
 * drawn ([style]: the group turns the selected chip ACTIVE unless it is DISABLED), and the status
 * announced to accessibility services.
 */
@Parcelize
data class ChipItem(
    val title: String? = null,
    val caption: String? = null,
    val layout: Layout = Layout.Caption,
    @JvmField val style: ChipStyle = ChipStyle.DEFAULT,
    val status: Status = Status.Default,
) : Parcelable {

    /**
     * Caption and Bottom show the text part alone; Top puts the status tile above it, Middle
     * below it.
     */
    @Parcelize
    enum class Layout : Parcelable {
        Caption,
        Bottom,
        Top,
        Middle,
    }

    /** The state read out with the chip: none, success or error. */
    @Parcelize
    enum class Status : Parcelable {
        Default,
        Success,
        Error,
    }

    companion object {
        /** The same chip drawn in [style] (the group's selected or disabled look). */
        @JvmStatic
        fun copyWithStyle(item: ChipItem, style: ChipStyle): ChipItem = item.copy(style = style)

        @JvmStatic
        fun withStyle(item: ChipItem, style: ChipStyle): ChipItem = copyWithStyle(item, style)
    }
}
