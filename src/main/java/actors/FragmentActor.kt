package actors

import app.base5.BaseFragment
import app.dispatch3.ActorContextElement
import kotlinx.coroutines.CoroutineScope

/**
 * The newer actor as the fragment requests see it (written from its callers: AbstractCardScanDialogRequest,
 * app.ui.actions.ActionDispatcher, AbstractTransferBillDialog, transfers.ui.ActionClickListener, ScanQrFragment):
 * the ActorContextElement with its coroutine scope. Its implementation is
 * app.dispatch3.ActivityTaskScheduler.
 */
interface FragmentActor : ActorContextElement {

    /** The actor's coroutine scope (main thread, this actor in its context). */
    fun scope(): CoroutineScope? = this as? CoroutineScope

    /**
     * [fragment] under the name the card-scan result listeners read (app.media3.OptionsListener 6 and 9): the
     * first-commit twin AbstractCardScanRequest reads `actor.fragment` at the same steps (its flow, its activity).
     */
    val hostFragment: BaseFragment?
        get() = fragment

    /** [fragment] as the card options screen's listener reads it on cancel (OptionsListener 8; the same twin step). */
    val optionsFragment: BaseFragment?
        get() = fragment
}
