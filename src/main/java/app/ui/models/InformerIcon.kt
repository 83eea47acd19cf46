package app.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The status an informer shows by its icon and colours; the server names it by its style
 * ("positive", "negative", "info", "warning").
 */
@Parcelize
enum class InformerIcon : Parcelable {
    POSITIVE,
    NEGATIVE,
    INFO,
    WARNING,
}
