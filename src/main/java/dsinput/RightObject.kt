package dsinput

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a design-system default input shows at its end; the order is the `rightObject` attribute's
 * values (0 nothing, 1 an icon, 2 a unit suffix). Saved with the input's state.
 */
@Parcelize
enum class RightObject : Parcelable {
    NONE,
    ICON,
    UNIT,
}
