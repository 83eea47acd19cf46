package units

import android.util.DisplayMetrics

/**
 * Holds the display [metrics] that MultiCallback.toPx scales a dp value by; they must be set
 * before a conversion. Their type, DisplayMetrics, is chosen: the caller names them metrics and
 * reads only their density.
 */
class DensityHolder {
    var metrics: DisplayMetrics? = null
}
