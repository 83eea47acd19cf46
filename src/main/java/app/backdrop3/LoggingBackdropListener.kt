/*
 * Turns the dialog's view, click and close reports into events for the parcelled logger. When the
 * data names a server, it also sends server requests tagged "viewed", "clicked" or "closed".
 * Parcelling it stores the logger followed by the server logger.
 */
package app.backdrop3

import android.os.Parcel
import app.analytics14.AnalyticsEvent
import app.model12.ModelParcelCreator
import app.ui.levels.Level
import helpers.UiHelpers

/**
 * Позволяет производить базовое логгирование
 */
internal class LoggingBackdropListener(
    private val logger: ParcelableBackdropLogger,
    private val serverLogger: ServerAnalyticsLogger
) : StateStore {

    override fun describeContents(): Int = 0

    override fun applyFilters(analyticsData: Map<String, String>) {
        logger.onResult(AnalyticsEvent(9, analyticsData))
        ServerAnalyticsLogger.logServerEvent("viewed", analyticsData)
    }

    override fun applyOptions(analyticsData: Map<String, String>) {
        logger.onResult(AnalyticsEvent(8, analyticsData))
        ServerAnalyticsLogger.logServerEvent("clicked", analyticsData)
    }

    /**
     * Maps the close source to a label; for example, a Level.max close from an outside touch
     * becomes "outside_click". Any source not listed falls back to "button".
     */
    override fun restoreState(source: UiHelpers, analyticsData: Map<String, String>) {
        logger.onResult(
            AnalyticsEvent(
                when (source) {
                    Level.low -> "button"
                    Level.medium -> "cross_button"
                    Level.max -> "outside_click"
                    Level.high -> "link"
                    else -> "button"
                },
                analyticsData,
                7
            )
        )
        ServerAnalyticsLogger.logServerEvent("closed", analyticsData)
    }

    /**
     * Writes the logger's launch data first, then the server logger's single int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        logger.writeToParcel(dest, flags)
        serverLogger.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ModelParcelCreator<LoggingBackdropListener>(9)
    }
}
