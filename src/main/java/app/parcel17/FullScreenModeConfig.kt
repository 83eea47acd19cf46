package app.parcel17

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FullScreenModeConfig(val fullScreenMode: FullScreenMode): Parcelable {

    /**
     * Prints only the mode's name, for example "FullScreenModeConfig#" followed by that name.
     */
    override fun toString(): String {
        return "FullScreenModeConfig#${fullScreenMode.name}"
    }

}
