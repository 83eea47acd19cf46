package app.store

/** The host's loading store as the Java lambdas name it: findHostStore's [app.overlay.LoadingOverlay]. */
typealias WidgetStore = app.overlay.LoadingOverlay
