package app.ui.textfield

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldSyncCoroutine(
    private val text: String,
    private val state: MutableState<TextFieldValue>,
) {

    // Replaces the field value with the given text, cursor at the end, when they differ.
    fun run() {
        val current = state.value
        // Comparing text first leaves the user's selection alone when nothing changed.
        if (text != current.annotatedString.text) {
            val len = text.length
            // Example: "abc" gives the cursor TextRange(3, 3).
            state.value = TextFieldValue(
                text = text,
                selection = TextRange(len, len),
            )
        }
    }
}
