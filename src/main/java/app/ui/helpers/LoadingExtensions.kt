package app.ui.helpers

import app.store.WidgetStore

/** Loading on and off on a screen's host overlay (LoadingOverlays.find). */
object LoadingExtensions {
    @JvmStatic
    fun showLoading(overlay: WidgetStore) = overlay.startLoading()

    @JvmStatic
    fun hideLoading(overlay: WidgetStore) = overlay.stopLoading()
}
