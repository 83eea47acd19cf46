package app.zenvania

import app.ui.binding7.ModalBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The modal's network-banner padding ([awaitNetworkPadding]) as the suspend block
 * ModalDialogFragment.launchPresenter launches on its lifecycle scope
 * (CoroutineLauncher.launch(lifecycleScope, block = AccountState(fragment, binding))).
 */
class AccountState(
    private val fragment: ModalDialogFragment,
    private val binding: ModalBinding,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { binding.awaitNetworkPadding(fragment) }.startCoroutineUninterceptedOrReturn(continuation)
}
