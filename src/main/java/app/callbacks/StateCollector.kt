/*
 * Collects the view model's state, passing each emitted value to StateHandler(owner, 0).
 */
package app.callbacks

class StateCollector(private val owner: CertificateReplyFragment) {
    suspend fun run() {
        owner.viewModel.stateHolder.collect(StateHandler(owner, 0))
    }
}
