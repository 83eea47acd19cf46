/*
 * Compose counterpart of the text link, hosted in a View. A nullable LinkUiModel held in Compose
 * state is drawn by LinkDefault, and nothing is drawn while the model is null. The text setter
 * decides whether a model exists, while iconRes, size and style only copy an existing model. The
 * click listener is also Compose state, so replacing it recomposes the link with the new action.
 */
package kz.garroro.core.ui.design_system.core_components.link_default.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.withStyledAttributes
import link.LinkDefault
import link.LinkDefaultSize
import link.LinkStyle
import app.link.LinkUiModel
import styleable.InputSumStyleable

class DsLinkDefault2(
    context: Context,
    attributeSet: AttributeSet? = null
) : AbstractComposeView(context, attributeSet) {

    /**
     * Null until text is set; Content skips drawing while it is null.
     */
    private var content by mutableStateOf<LinkUiModel?>(null)
    /**
     * Held in state so that a new listener reaches LinkDefault on the next recomposition.
     */
    internal var onClickListener: (() -> Unit)? by mutableStateOf(null)

    var text: String?
        get() = content?.text
        set(value) {
            // only the text creates the model; the other setters update an existing one
            content = when {
                // Setting text to null removes the whole model, so icon, size and style are
                // dropped as well.
                value == null -> null
                // An existing model keeps its icon, size and style and changes only its text.
                content != null -> content?.copy(text = value)
                else -> LinkUiModel(text = value)
            }
        }

    var iconRes: Int?
        get() = content?.iconRes
        set(value) {
            content = content?.copy(iconRes = value)
        }

    var size: LinkDefaultSize?
        get() = content?.size
        set(value) {
            content = value?.let { content?.copy(size = it) }
        }

    var style: LinkStyle?
        get() = content?.style
        set(value) {
            content = value?.let { content?.copy(style = it) }
        }

    fun setOnClickListener(listener: (() -> Unit)?) {
        onClickListener = listener
    }

    init {
        context.withStyledAttributes(attributeSet, InputSumStyleable.DsLinkDefault) {
            // Size attribute 1 gives M, 2 gives S, and anything else L; style attribute 1 gives
            // ALT, anything else DEFAULT.
            size = when (getInt(1, 0)) {
                1 -> LinkDefaultSize.M
                2 -> LinkDefaultSize.S
                else -> LinkDefaultSize.L
            }
            style = when (getInt(0, 0)) {
                1 -> LinkStyle.ALT
                else -> LinkStyle.DEFAULT
            }
        }
    }

    @Composable
    override fun Content() {
        // Draws nothing without a model. Otherwise it reads the state-backed model and listener,
        // so later changes recompose the link.
        content?.let {
            LinkDefault(
                uiModel = it,
                onClickAction = onClickListener
            )
        }
    }
}
