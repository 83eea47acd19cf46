package resultlauncher

/**
 * Holds the function an activity result is handed to; null while nothing is registered, and the result is then
 * dropped (app.callbacks4.CallbackAdapter kind 12).
 */
class ResultLauncher {
    var onResult: ((Any?) -> Unit)? = null
}
