package actors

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
}
