package coroutines

/** The app's coroutine builders, which stand as app.coroutines.CoroutineLauncher. */
typealias CoroutineLauncher = app.coroutines.CoroutineLauncher
