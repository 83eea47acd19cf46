package app.loading

import app.overlay.LoadingOverlay

/** The host overlay's loader on (the groups screen while it works). */
fun LoadingOverlay.showLoader() = startLoading()

/** The host overlay's loader off. */
fun LoadingOverlay.hideLoader() = stopLoading()
