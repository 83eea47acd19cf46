/*
 * Collects the flow's async error state through PasswordFlowCollector's error branch, returning at
 * once without a flow.
 */
package app.changecredentials

class AsyncErrorCollectJob2(private val fragment: CredentialsBaseFragment) {

    suspend operator fun invoke() {
        val stateFlow = fragment.flow?.asyncErrorStateFlow ?: return
        stateFlow.collect(PasswordFlowCollector(fragment, 1))
    }
}
