/*
 * Hosts a Compose label inside the classic view hierarchy: setData stores a SplashScreenUiModel in
 * snapshot state, and Content passes it to UiHelpers.NamedLabel with no indicator, so each new
 * value recomposes the label.
 */
package kz.garroro.core.ui.design_system.core_components.splash_screen.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.executors.UiHelpers
import ui.splash.SplashScreenUiModel

@SuppressLint("CustomSplashScreen")
class DsSplashScreen(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * Starts as null, so the label is composed with null data until setData is first called.
     */
    private val dataState = mutableStateOf<SplashScreenUiModel?>(null)

    @Composable
    override fun Content() {
        dataState.value.let {
            UiHelpers.NamedLabel(
                indicator = null,
                data = dataState.value
            )
        }
    }

    fun setData(data: SplashScreenUiModel) {
        this.dataState.value = data
    }
}
