package rc

import kz.garroro.mobile.view.Metrics

/** The display's density bucket ("mdpi", "hdpi", ...), as icon URLs and text widths use it. */
object ScreenDensity {

    @JvmStatic
    fun densityName(): String = Metrics.displayDensityName
}
