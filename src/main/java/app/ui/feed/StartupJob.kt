/*
 * Records the sync start time on the view model, then collects the flow returned by
 * messaging.m(force), so each emitted state reaches an EventCollector of kind 0.
 */
package app.ui.feed

class StartupJob(
    private val viewModel: SyncViewModel,
    private val force: Boolean
) {
    suspend fun run() {
        viewModel.lastSyncTime = System.currentTimeMillis()

        viewModel.messaging
            .m(force)
            .collect(EventCollector(viewModel, 0))
    }
}
