/*
 * Hosts a Compose ActionSheetContent inside a classic Android view, feeding it from public state
 * holders that callers set from outside. Because the holders are Compose state, changing the text,
 * the count or the callback recomposes the content. Any change to restartKey re-runs the effect
 * that requests focus and shows the soft keyboard.
 */
package kz.garroro.core.ui.design_system.core_components.input.otp.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.sheet.ActionSheetContent

class DsInputOtp2 constructor(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0){
    val values = mutableStateOf("")
    val count = mutableIntStateOf(4)
    /**
     * Any new value relaunches the LaunchedEffect below, so flipping it asks for focus and the
     * keyboard again.
     */
    internal val restartKey = mutableStateOf(true)
    val onValueChanges = mutableStateOf<((String) -> Unit)?>(null)

    @Composable
    override fun Content() {
        val keyboardController = LocalSoftwareKeyboardController.current

        ActionSheetContent(
            title = values.value,
            sizeDp = count.intValue,
            keyboardController = keyboardController,
            onItemSelected = onValueChanges.value ?: {}
        )

        LaunchedEffect(restartKey.value) {
            requestFocus()
            keyboardController?.show()
        }
    }
}
