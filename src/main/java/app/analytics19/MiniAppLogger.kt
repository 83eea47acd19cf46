/*
 * Keeps a server URL and builds one EventUploader lazily, on the first read of repository.
 */
package app.analytics19

internal class MiniAppLogger(val serverUrl: String) {
    val repositoryLazy = lazy { EventUploader(serverUrl) }

    val repository: EventUploader
        get() = repositoryLazy.value

    companion object {
        private val TAG = MiniAppLogger::class.simpleName
    }
}
