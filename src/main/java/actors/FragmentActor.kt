package actors

import android.content.Context
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The newer actor as the fragment requests see it (written from its callers: AbstractCardScanDialogRequest,
 * app.ui.actions.ActionDispatcher, AbstractTransferBillDialog, transfers.ui.ActionClickListener, ScanQrFragment):
 * the ActorContextElement members under the names these callers use. Its implementation is
 * app.dispatch3.ActivityTaskScheduler.
 */
interface FragmentActor : ActorContextElement {

    /** The activity the actor runs in; null once its context is gone. */
    fun currentActivity(): BaseActivity? = findTaskHost()

    /** Runs [block] now when the actor is active, else queues it until it is. */
    fun request(block: () -> Unit): Boolean = runOrPost(block)

    fun findContext(): Context? = getContextOrNull()

    fun contextOrNull(): Context? = getContextOrNull()

    /** The actor's coroutine scope (main thread, this actor in its context). */
    fun scope(): CoroutineScope? = this as? CoroutineScope
}
