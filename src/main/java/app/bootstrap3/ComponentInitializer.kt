/*
 * Runs startup initialization as a flow controller: each of getResult, getLoading, getState and
 * getError calls initialize on the messaging component, c on the push component and initialize on
 * the config holder, in that order, then returns a Deferred that is already completed with Unit.
 * The other lifecycle methods do nothing, so only those four getters trigger the work, and every
 * call repeats it.
 */
package app.bootstrap3

import app.chat.sync.ConfigHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import app.payment.flow.FlowController2
import messaging.MessagingComponent
import push.PushComponent

class ComponentInitializer : FlowController2 {
    override fun clear() {}

    override fun start() {}

    override fun getResult(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        // Completed at creation, so awaiting it returns at once; an exception from the calls above
        // is thrown from this method rather than carried in the Deferred.
        return CompletableDeferred(Unit)
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {}

    override fun getLoading(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CompletableDeferred(Unit)
    }

    override fun retry() {}

    override fun getState(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CompletableDeferred(Unit)
    }

    override fun getError(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CompletableDeferred(Unit)
    }

    override fun release() {}
}
