package app.parcel17

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FullScreenModeConfig(val fullScreenMode: FullScreenMode): Parcelable {

    /** [fullScreenMode] under the name the entrance page reads it by. */
    val mode: FullScreenMode
        get() = fullScreenMode

    /**
     * Prints only the mode's name, for example "FullScreenModeConfig#" followed by that name.
     */
    override fun toString(): String {
        return "FullScreenModeConfig#${fullScreenMode.name}"
    }

}
