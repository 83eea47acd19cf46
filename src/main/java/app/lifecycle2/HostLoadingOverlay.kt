package app.lifecycle2

import app.host.HostActivity
import app.overlay.LoadingOverlay
import app.overlay.LoadingOverlays

/** The host activity's loading overlay (what findHostStore hands its screens). */
val HostActivity.loadingOverlay: LoadingOverlay
    get() = LoadingOverlays.of(this)
