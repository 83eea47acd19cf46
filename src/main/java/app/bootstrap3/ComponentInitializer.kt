package app.bootstrap3

import app.chat.sync.ConfigHolder
import deferred.CoroutineLauncher
import deferred.Deferred
import app.payment.flow.FlowController2
import messaging.MessagingComponent
import push.PushComponent

class ComponentInitializer : FlowController2 {
    override fun onInit() {}

    override fun onStart() {}

    /**
     * Each of getResult, getLoading, getState and getError runs the same three initializations and
     * returns an already-completed Deferred, so callers never wait.
     */
    override fun getResult(): Deferred<Unit> {
        // Messaging starts before push and config, and the same order is kept in every entry
        // point.
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CoroutineLauncher.completed(Unit)
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun getLoading(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CoroutineLauncher.completed(Unit)
    }

    override fun onReset() {}

    override fun getState(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CoroutineLauncher.completed(Unit)
    }

    override fun getError(): Deferred<Unit> {
        MessagingComponent.component.initialize()
        PushComponent.component.c()
        ConfigHolder.component.initialize()
        return CoroutineLauncher.completed(Unit)
    }

    override fun onDestroy() {}
}
