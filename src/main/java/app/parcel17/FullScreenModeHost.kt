package app.parcel17

/**
 * An activity whose content can be drawn under the system bars (FullScreenMode) and whose bars
 * take the colour and icon appearance the shown fragment asks for.
 */
interface FullScreenModeHost {
    fun applyFullScreenMode(fullScreenMode: FullScreenMode)

    fun applySystemBars(
        statusBarColor: Int,
        isAppearanceLightStatusBars: Boolean,
        isAppearanceLightNavigationBars: Boolean
    )
}
