/*
 * Replaces the active composition, or the selection when there is none, with plain text, marks the
 * inserted range as the new composition, and then places a collapsed cursor relative to it.
 * applyTo does all the work on the buffer it is given. equals, hashCode and toString use only the
 * text and newCursorPosition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.ui.text.input.EditingBuffer as CalendarItem
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import androidx.compose.ui.text.input.EditCommand

/**
 * Команда, заменяющая текущую композицию (а если её нет — выделение) текстом
 * [annotatedText] и делающая этот текст новой композицией. Затем курсор
 * сдвигается согласно [newCursorPosition].
 */
class SetComposingTextCommand(
    text: String,
    val newCursorPosition: Int
) : EditCommand {

    /**
     * Built from plain text only, so it carries no span styles. Equality and hashing read only its
     * text.
     */
    val annotatedText = AnnotatedText(text)

    override fun applyTo(item: CalendarItem) {
        val start: Int
        val end: Int

        val composingStart = item.compositionStart
        // -1 означает, что композиции нет
        if (composingStart != -1) {
            item.replace(composingStart, item.compositionEnd, annotatedText.text)
            // start records where the inserted text begins, so the composition set below covers
            // exactly that text.
            start = composingStart
        } else {
            start = item.selectionStart
            end = item.selectionEnd
            item.replace(start, end, annotatedText.text)
        }

        // Empty text leaves no composition marked.
        if (annotatedText.text.isNotEmpty()) {
            item.setComposition(start, start + annotatedText.text.length)
        }

        // Курсор берётся только при пустом выделении (иначе -1), сдвигается на newCursorPosition
        // и ограничивается длиной буфера.
        val cursor = (
            if (item.selectionStart == item.selectionEnd) {
                item.selectionEnd
            } else {
                -1
            }
            ).run {
                // A positive value counts forward from the base: 1 keeps the cursor at the base,
                // and 3 moves it two characters on. Zero or a negative value counts back over the
                // text length: with base 5, text "abc" and value 0, the cursor lands at 2. When
                // the selection is a range, the base is -1, so value 1 gives -1, which is clamped
                // to 0.
                if (newCursorPosition > 0) {
                    this + newCursorPosition - 1
                } else {
                    this + newCursorPosition - annotatedText.text.length
                }
            }
            .coerceIn(0, item.length)
        item.setSelection(cursor, cursor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false

        if (annotatedText.text != other.annotatedText.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = annotatedText.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "SetComposingTextCommand(text='${annotatedText.text}', newCursorPosition=$newCursorPosition)"
    }
}
