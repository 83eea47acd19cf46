package model.mode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a button bar lays out its buttons: side by side, or stacked.
 */
@Parcelize
enum class BarOrientation : Parcelable {
    HORIZONTAL,
    VERTICAL,
}
