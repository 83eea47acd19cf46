/*
 * Draws the unavailable placeholder in Compose through ActionExecutorCompose.render, from an
 * UnavailableUiModel held in snapshot state. The model comes from the XML attributes in init or
 * from setData. The handler set by setOnClickListener is passed along whenever Content composes.
 */
package kz.garroro.core.ui.design_system.core_components.unavailable.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import model.mode.ButtonStyle
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.webconfig.ActionExecutorCompose

class DsUnavailable2(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    private val dataState = mutableStateOf<UnavailableUiModel?>(null)
    /**
     * A plain field rather than snapshot state, so changing it doesn't by itself cause
     * recomposition.
     */
    private var clickAction: (() -> Unit)? = null

    init {
        with(
            context.obtainStyledAttributes(
                attrs,
                R.styleable.DsUnavailable2,
                0,
                0
            )
        ) {
            val title = getString(DS_UNAVAILABLE_2_TITLE)
            val description = getString(DS_UNAVAILABLE_2_DESCRIPTION)
            val imageRes = getResourceId(DS_UNAVAILABLE_2_IMAGE_RES, 0)
            val imageUrl = getString(DS_UNAVAILABLE_2_IMAGE_URL)
            val buttonText = getString(DS_UNAVAILABLE_2_BUTTON_TEXT)
            // The style attribute is an index into ButtonStyle.entries that defaults to 0. An
            // index past the last entry falls back to ACCENT.
            val buttonStyle =
                ButtonStyle.entries.run {
                    val index = getInt(DS_UNAVAILABLE_2_BUTTON_STYLE, DEFAULT_VALUE)
                    getOrElse(index) { ButtonStyle.ACCENT }
                }
            // A button exists only when button text is given, and its click action does nothing.
            val button = buttonText
                ?.let {
                    UnavailableButton(
                        btnText = buttonText,
                        btnStyle = buttonStyle,
                        btnClickAction = {}
                    )
                }
            // Without a non-blank title no model is stored, so Content renders nothing until
            // setData is called.
            if (!title.isNullOrBlank()) {
                dataState.value = UnavailableUiModel(
                    title = title,
                    description = description,
                    imageRes = imageRes,
                    imageUrl = imageUrl,
                    button = button
                )
            }
            recycle()
        }
    }

    @Composable
    override fun Content() {
        dataState.value?.let { data ->
            ActionExecutorCompose.render(data = data, clickHandler = clickAction)
        }
    }

    fun setData(data: UnavailableUiModel) {
        dataState.value = data
    }

    fun setOnClickListener(listener: () -> Unit) {
        clickAction = listener
    }

    companion object {
        /** The widget's default state, as the other design-system widgets' companions declare it (read by ActionType kind 27). */
        const val DEFAULT_STATE = 0
        const val DEFAULT_VALUE = 0
        /**
         * Indices into the DsUnavailable2 styleable array, used with the getters in init.
         */
        const val DS_UNAVAILABLE_2_BUTTON_STYLE = 0
        const val DS_UNAVAILABLE_2_BUTTON_TEXT = 1
        const val DS_UNAVAILABLE_2_DESCRIPTION = 2
        const val DS_UNAVAILABLE_2_IMAGE_RES = 3
        const val DS_UNAVAILABLE_2_IMAGE_URL = 4
        const val DS_UNAVAILABLE_2_TITLE = 5
    }
}
