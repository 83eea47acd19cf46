package loading

import app.overlay.LoadingOverlay

/** Loading on over the host activity's window (a flow's or screen's long step). */
fun LoadingOverlay.showLoading() = startLoading()

/** Loading off. */
fun LoadingOverlay.hideLoading() = stopLoading()

/** The loading shown before a request, which the request's answer hides again. */
fun LoadingOverlay.withLoading() = startLoading()
