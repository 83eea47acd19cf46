/*
 * Compose-backed view that shows an informer built from data, with two optional click callbacks.
 * Every property is snapshot state, so assigning data or a listener recomposes Content, which
 * draws nothing while data is null.
 */
package kz.garroro.core.ui.design_system.core_components.informer.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.models.InformerUiModel
import uikit.AccessibilityCompat

/**
 * Class for information view
 * @property data - informer [InformerUiModel] data model
 */
public class DsInformer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    public var data: InformerUiModel? by mutableStateOf(null)

    /**
     * The JvmName renames the property's generated setter so that on the JVM it does not clash
     * with the explicit setOnLinkClickListener below, which takes the same parameter type.
     */
    @set:JvmName("putOnLinkClickListener") var onLinkClickListener: (() -> Unit)? by mutableStateOf(null)
    @set:JvmName("putOnRightContentListener") var onRightContentListener: (() -> Unit)? by mutableStateOf(null)

    public fun setOnRightContentListener(onRightContentListener: (() -> Unit)?) {
        this.onRightContentListener = onRightContentListener
    }

    public fun setOnLinkClickListener(onLinkClickListener: (() -> Unit)?) {
        this.onLinkClickListener = onLinkClickListener
    }

    @Composable
    override fun Content() {
        // Listeners are read during composition, so a null listener is passed to showInformer as
        // null.
        data?.let { informerData ->
            AccessibilityCompat.showInformer(
                data = informerData,
                onLinkClick = onLinkClickListener,
                onRightContentClick = onRightContentListener
            )
        }
    }
}
