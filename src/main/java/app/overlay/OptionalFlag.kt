package app.overlay

import android.view.Window
import app.sheet.FragmentLoadingHelper

/**
 * The loading flag the refund bill dialog raises on its host overlay before a subscription request: the same
 * step as FragmentLoadingHelper.showLoading, in the same call form (overlay, window, default-argument mask).
 */
object OptionalFlag {
    @JvmStatic
    fun show(overlay: LoadingOverlay, window: Window?, defaults: Int) =
        FragmentLoadingHelper.showLoading(overlay, window, defaults)
}
