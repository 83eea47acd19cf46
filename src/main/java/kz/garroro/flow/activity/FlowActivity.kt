package kz.garroro.flow.activity

import androidx.compose.runtime.Composable
import app.flow.base.BaseFlow
import app.model4.EnablableItem
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.CoroutineScope
import navhost.BottomNavHost

/**
 * Host surface that a flow uses to render content and switch to other flows.
 */
interface FlowActivity {

    val router: BottomNavHost?
    val flow: BaseFlow

    // Its JVM name differs from the command form's below: both take a Function2 on the JVM, and a
    // Java caller passing a command must reach the command form under setContent.
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("setComposableContent")
    fun setContent(content: @Composable () -> Unit)

    /**
     * Runs a content command on the host (a suspend block the flows build as a job object, such as
     * a password or PIN check): one at a time, with the progress shown while it runs.
     */
    fun setContent(command: suspend CoroutineScope.() -> Unit)

    /**
     * The same content command under the name the user-delete checks run theirs by (a typed PIN or
     * password there; the biometric twin of that check goes through [setContent]).
     */
    fun runWithActor(command: suspend CoroutineScope.() -> Unit)

    /** The same content command under the name the entrance PIN sign-in and the QR link step run theirs by. */
    fun runAsync(command: suspend CoroutineScope.() -> Unit)

    fun addLifecycleObserver(observer: LifecycleObserver)

    /**
     * flowFunction runs on the new flow instance, so the caller can configure and start it in one
     * step. Its result is not used (the flows hand merged lambda objects here, which return Any?).
     */
    fun <T : BaseFlow> navigateToFlow(
        flowClass: Class<T>,
        target: EnablableItem,
        showNavBar: Boolean,
        miniAppName: String?,
        flowFunction: T.() -> Any?,
    )

    fun close()
}
