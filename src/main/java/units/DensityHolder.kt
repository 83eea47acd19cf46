package units

import android.util.DisplayMetrics

/**
 * Holds the display [metrics] that MultiCallback.toPx scales a dp value by; they must be set
 * before a conversion.
 */
class DensityHolder {
    var metrics: DisplayMetrics? = null
}
