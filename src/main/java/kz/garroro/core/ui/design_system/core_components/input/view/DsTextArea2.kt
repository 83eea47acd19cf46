/*
 * Wraps the Compose textarea2 component in a classic Android View so it can sit in XML layouts and
 * be driven from view code. The init block reads the initial model and text from the XML
 * attributes. After that, every setter replaces a Compose state value, and Content recomposes with
 * the new model, text, keyboard options or listeners. The convenience properties all go through
 * data, copying the current TextArea2UiModel with one field changed.
 */
package kz.garroro.core.ui.design_system.core_components.input.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.foundation.text.KeyboardOptions as ComponentConfig
import styleable.InputSumStyleable
import textarea.textarea2
import textfield.AlertKind
import textfield.TextArea2UiModel

class DsTextArea2(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    /**
     * Held in Compose state, so the model is replaced rather than mutated; each setter assigns a
     * new copy to trigger recomposition.
     */
    private var textAreaData by mutableStateOf(TextArea2UiModel())
    private var textAreaText by mutableStateOf("")
    var keyboardOptions: ComponentConfig? by mutableStateOf(null)
    var onTextChangedListener: ((String) -> Unit)? by mutableStateOf(null)
    var onFocusChangedListener: ((Boolean) -> Unit)? by mutableStateOf(null)

    init {
        // The TypedArray is recycled right after its values are copied into state, so it cannot be
        // read after init.
        context.obtainStyledAttributes(attrs, InputSumStyleable.DsTextArea, 0, 0).apply {
            // with(textAreaData) puts the default model's fields in scope, so any attribute
            // missing from XML falls back to the TextArea2UiModel default value for that field.
            with(textAreaData) {
                textAreaText = getString(1) ?: ""
                // The state attribute is an index into AlertKind.all and defaults to index 0;
                // label and hint stay null when absent.
                textAreaData = TextArea2UiModel(
                    state = AlertKind.all[getInt(8, 0)],
                    label = getString(0),
                    hint = getString(2),
                    hasCounter = getBoolean(5, hasCounter),
                    maxLength = getInt(4, maxLength),
                    isMultiline = getBoolean(7, isMultiline),
                    maxLines = getInt(3, maxLines),
                )
            }
        }.recycle()
    }

    @Composable
    override fun Content() {
        // Reads the state-backed fields, so any setter called after the view is attached
        // re-renders the component.
        textarea2(
            data = textAreaData,
            value = textAreaText,
            keyboardOptions = keyboardOptions,
            onTextChangedListener = onTextChangedListener,
            onFocusChangedListener = onFocusChangedListener
        )
    }

    var data: TextArea2UiModel
        get() = textAreaData
        set(value) {
            textAreaData = value
        }

    var text: String
        get() = textAreaText
        set(value) {
            textAreaText = value
        }

    var label: String?
        get() = data.label
        set(value) {
            // Each convenience setter copies data and assigns it through the data setter, so a
            // single-field change still produces a new model and a recomposition.
            data = data.copy(label = value)
        }

    var hint: String?
        get() = data.hint
        set(value) {
            data = data.copy(hint = value)
        }

    var hasCounter: Boolean
        get() = data.hasCounter
        set(value) {
            data = data.copy(hasCounter = value)
        }

    var maxLength: Int
        get() = data.maxLength
        set(value) {
            data = data.copy(maxLength = value)
        }

    /**
     * Write-only, because no matching property exposes isMultiline for reading.
     */
    fun setMultiline(value: Boolean) {
        data = data.copy(isMultiline = value)
    }

    var state: AlertKind
        get() = data.state
        set(value) {
            data = data.copy(state = value)
        }
}
