package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the cell's leading slot holds: an icon or an image. Parcelled by name.
 */
@Parcelize
enum class CellColor : Parcelable {
    ICON,
    IMAGE
}
