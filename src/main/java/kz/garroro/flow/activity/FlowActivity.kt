package kz.garroro.flow.activity

import androidx.compose.runtime.Composable
import app.flow.base.BaseFlow
import app.model4.EnablableItem
import androidx.lifecycle.LifecycleObserver
import navhost.BottomNavHost

/**
 * Host surface that a flow uses to render content and switch to other flows.
 */
interface FlowActivity {

    val router: BottomNavHost?
    val flow: BaseFlow

    fun setContent(content: @Composable () -> Unit)
    fun addLifecycleObserver(observer: LifecycleObserver)

    /**
     * flowFunction runs on the new flow instance, so the caller can configure and start it in one
     * step.
     */
    fun <T : BaseFlow> navigateToFlow(
        flowClass: Class<T>,
        target: EnablableItem,
        showNavBar: Boolean,
        miniAppName: String?,
        flowFunction: T.() -> Unit,
    )

    fun close()
}
