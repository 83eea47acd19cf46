/*
 * Implements FlowController2 with two behaviours chosen by an integer variant. Variant 0 returns
 * already-completed deferreds and, on clear, runs a reset task. Any other variant ties the hooks
 * to the auth component's NavigationManager: it cancels the state and event store scopes on pause
 * and clear, and returns navigation.loadAsync() from the result, error and state accessors. The
 * remaining hooks do nothing in either variant.
 */
package app.lifecycle3

import auth.AuthComponent
import kz.garroro.mobile.core.navigation.NavigationManager
import app.payment.flow.FlowController2
import app.util.TaskRunner
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancel

class ComponentLifecycle : FlowController2 {
    private fun skipSessionCleared() {
    }

    private fun skipCreate() {
    }

    private fun skipLogin() {
    }

    private fun skipLogout() {
    }

    private fun skipForeground() {
    }

    private fun skipBackground() {
    }

    private fun skipUserChanged() {
    }

    private fun skipLowMemory() {
    }

    private fun skipTokenRefreshed() {
    }

    private fun skipConfigUpdated() {
    }

    private fun skipDestroy() {
    }

    /**
     * For non-zero variants, pause and clear do the same thing. After their scopes are cancelled,
     * new coroutines launched in them are cancelled immediately.
     */
    override fun pause() {
        when (this.variant) {
            0 -> {
            }

            else -> {
                val navigation = AuthComponent.component.navigation as NavigationManager
                navigation.stateStore.scope.cancel(null)
                navigation.eventStore.scope.cancel(null)
            }
        }
    }

    override fun start() {
    }

    override fun getResult(): Deferred<Unit> {
        return when (this.variant) {
            // Variant 0 never waits: the deferred is already complete with Unit.
            0 -> CompletableDeferred(Unit)
            else -> {
                val navigation = AuthComponent.component.navigation as NavigationManager
                // Each call starts a new load rather than reusing an earlier deferred.
                navigation.loadAsync()
            }
        }
    }

    override fun clear() {
        when (this.variant) {
            0 -> {
                // Fails fast when the component has not been initialized yet.
                ComponentHolder.component
                // Runs only after the ComponentHolder access above has succeeded.
                TaskRunner.execute(ComponentTasks.reset)
            }

            else -> {
                val navigation = AuthComponent.component.navigation as NavigationManager
                navigation.stateStore.scope.cancel(null)
                navigation.eventStore.scope.cancel(null)
            }
        }
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun getError(): Deferred<Unit> {
        return when (this.variant) {
            0 -> CompletableDeferred(Unit)
            else -> {
                val navigation = AuthComponent.component.navigation as NavigationManager
                navigation.loadAsync()
            }
        }
    }

    override fun retry() {
    }

    override fun getState(): Deferred<Unit> {
        return when (this.variant) {
            0 -> CompletableDeferred(Unit)
            else -> {
                val navigation = AuthComponent.component.navigation as NavigationManager
                navigation.loadAsync()
            }
        }
    }

    override fun getLoading(): Deferred<Unit> {
        // Unlike the other accessors, this one ignores the variant and is always complete.
        return CompletableDeferred(Unit)
    }

    override fun release() {
    }

    constructor(variant: Int) {
        this.variant = variant
    }

    /**
     * Exposed as a plain Java field, so Java callers read it without a getter.
     */
    @JvmField
    val variant: Int
}
