package model.mode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Horizontal alignment of a bar's description text.
 */
@Parcelize
enum class BadgeState : Parcelable {
    LEFT,
    CENTER,
    RIGHT,
}
