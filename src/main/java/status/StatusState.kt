package status

import androidx.annotation.ColorRes
import kz.garroro.mobile.R

/** The state a design-system status line (the line under an input) shows, by its colour. */
enum class StatusState(@ColorRes val colorRes: Int) {
    DEFAULT(R.color.dividerColor),
    ACTIVE(R.color.colorControlActivated),
    ERROR(R.color.garroro_red),
    DISABLED(R.color.colorBackgroundDisabled),
}
