/*
 * Starting it launches a coroutine in the storage's scope that clears stored files.
 */
package app.coroutines6

import files2.FileStorage
import kotlinx.coroutines.launch

class AnalyticsTracker(
    private val cacheGateway: FileStorage
) {
    fun start() {
        cacheGateway.scope.launch {
            cacheGateway.clearFiles()
        }
    }
}
