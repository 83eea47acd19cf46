@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import androidx.compose.ui.text.input.TextFieldValue as EditorValue
import kotlin.math.min
import androidx.compose.ui.text.AnnotatedString as StyledText

// Compose's TextFieldValue text around the selection, copies of the library's internals moved out of BadgeConverter: no project file calls them.

fun getSelectedText(value: EditorValue): StyledText {
    val str = value.annotatedString
    val selection = value.selection
    // min and max let a reversed selection give the same text as a forward one.
    return str.subSequence(selection.min, selection.max)
}

fun getTextBefore(value: EditorValue, count: Int): StyledText {
    val str = value.annotatedString
    val selection = value.selection
    // The start is clamped to 0. For example, a selection starting at 3 with count 5 returns text
    // 0..3.
    val start = maxOf(0, selection.min - count)
    val end = selection.min
    return str.subSequence(start, end)
}

fun getTextAfter(value: EditorValue, count: Int): StyledText {
    val str = value.annotatedString
    val selection = value.selection
    // The end is clamped to the text length, so a count past the end returns the rest of the text.
    return str.subSequence(selection.max,
            min(selection.max + count, value.annotatedString.text.length))
}
