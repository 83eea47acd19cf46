package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Leading selector of the badge-selector cell: a radio button or a check box. Parcelled by name.
 */
@Parcelize
enum class CellLeadingType : Parcelable {
    RADIO,
    CHECKBOX
}
