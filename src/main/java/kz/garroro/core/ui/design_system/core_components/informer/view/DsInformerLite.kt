/*
 * Compose-backed view for a lighter informer. Data is snapshot state, and Content draws it with
 * UiHelpers.InformerLite only while it is non-null, passing the link listener, which receives a
 * String.
 */
package kz.garroro.core.ui.design_system.core_components.informer.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.models.InformerLiteUiModel
import app.ui.dialog.UiHelpers

public class DsInformerLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    public var data: InformerLiteUiModel? by mutableStateOf(null)

    @set:JvmName("putOnLinkClickListener") var onLinkClickListener: ((String) -> Unit)? by mutableStateOf(null)

    public val text: String? get() = data?.text

    public fun setOnLinkClickListener(onLinkClickListener: ((String) -> Unit)?) {
        this.onLinkClickListener = onLinkClickListener
    }

    /**
     * Both this setter and setDividerVisibility copy the current model with one field changed.
     * While data is null the safe call yields null, so they have no effect until data is set.
     */
    public fun setText(text: String) {
        data = data?.copy(text = text)
    }

    public fun setDividerVisibility(visible: Boolean) {
        data = data?.copy(hasDivider = visible)
    }

    @Composable
    override fun Content() {
        data?.let { data ->
            UiHelpers.InformerLite(data, null, onLinkClickListener)
        }
    }
}
