package app.ui.helpers

import app.overlay.LoadingOverlay

/** Loading on and off on a screen's host overlay (LoadingOverlays.find). */
object LoadingExtensions {
    @JvmStatic
    fun showLoading(overlay: LoadingOverlay) = overlay.startLoading()

    @JvmStatic
    fun hideLoading(overlay: LoadingOverlay) = overlay.stopLoading()
}
