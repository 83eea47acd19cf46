package app.ui.bridge2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which corners of an island (a rounded card) are rounded: all, only the top ones, only the
 * bottom ones, or none. The order follows the island's cornersType attribute (0 to 3).
 */
@Parcelize
enum class CornersType : Parcelable {
    ALL,
    TOP,
    BOTTOM,
    NONE,
    ;

    /** The attribute value (0 to 3) of this corner set; the list cells key their remembered state on it. */
    val key: Int
        get() = ordinal
}
