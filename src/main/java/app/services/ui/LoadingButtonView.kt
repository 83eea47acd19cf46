/*
 * Hosts the loading button inside a classic Android view. It keeps the button's data and
 * animation-end listener in Compose state, so assigning either from view code recomposes Content,
 * which hands both to ViewUtils.j. The composition is disposed when the view is detached from its
 * window or released from a pool.
 */
package app.services.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.buttons.ViewUtils
import app.buttons.state.LoadingButtonState

internal class LoadingButtonView(
    context: Context
) : AbstractComposeView(
    context = context,
    attrs = null,
    defStyleAttr = 0
) {
    /**
     * Starts from a default LoadingButtonState until data is assigned.
     */
    private val dataState = mutableStateOf(LoadingButtonState())

    /**
     * Null means no listener is passed down.
     */
    private val onEndedState = mutableStateOf<(() -> Unit)?>(null)

    init {
        this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    }

    @Composable
    override fun Content() {
        ViewUtils.j(
            modifier = null,
            buttonState = dataState.value,
            onAnimationEnd = onEndedState.value
        )
    }

    var data: LoadingButtonState
        get() = dataState.value
        set(value) {
            dataState.value = value
        }

    fun setOnAnimationEndedListener(
        listener: (() -> Unit)?
    ) {
        onEndedState.value = listener
    }
}
