/*
 * Sends every view model event into PasswordFlowCollector's pin-check branch.
 */
package app.changecredentials

class StateCollectJob(private val fragment: CredentialsBaseFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.events.collect(PasswordFlowCollector(fragment, 0))
    }
}
