package savedstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The look of a design-system destination icon (DsDestination): the attribute values 0 and 1, in this
 * order. The icon keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class DestinationType : Parcelable {
    Circle,
    Transparent,
}
