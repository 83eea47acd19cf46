package scan

/**
 * A scan session as app.text2.CommonHelpers.prepareSession checks it before handing it out: each
 * check throws when the session is not initialized or not ready.
 */
interface ScanSession {
    fun checkInitialized()

    fun checkReady()
}
