package components

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The text size of a DsTitle. The size attribute counts the other way (0 is H3, 1 H2, 2 H1). The
 * title keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class TitleSize : Parcelable {
    H1,
    H2,
    H3,
}
