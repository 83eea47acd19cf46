package app.lifecycle

/** The DI container's lifecycle component, standing under this package name too: see ds.BackgroundTask. */
typealias BackgroundTask = ds.BackgroundTask
