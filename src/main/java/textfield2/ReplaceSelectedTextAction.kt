/*
 * Replaces text in response to an action and reports whether it acted; it returns true only when
 * singleLine is false and readOnly is true. If state.e holds an edit writer, the replacement goes
 * through state.d.j as a list of two edit operations, and the result reaches both the writer and
 * state.t. Without a writer, the new string and cursor are built by hand from offsetMapping and
 * sent to state.t.
 */
package textfield2

import app.common.TextUtils2
import textfield2.a0

internal class ReplaceSelectedTextAction(
    private val singleLine: Boolean,
    private val readOnly: Boolean,
    private val state: a0,
    semanticsScope: w1.j_2,
    private val offsetMapping: E1.B_2,
) : Function1<Any, Boolean> {
    override fun invoke(p0: Any): Boolean {
        var flag = false
        val replacementText = p0 as y1.e_2
        if(!singleLine && readOnly) {
            val editWriter = state.e
            val inputListener = state.t
            var writerResult: Unit? = null
            if(editWriter != null) {
                val editOperations = Ja.y_2.i(
                    arrayOf<E1.i_2>(E1.k_2(), E1.a_2(replacementText, 1))
                )
                val appliedItem = state.d.j(editOperations)
                editWriter.a(null, appliedItem)
                inputListener.invoke(appliedItem)
                writerResult = Unit
            }
            if(writerResult == null) {
                val sourceAnnotated = offsetMapping.a
                val sourceText = sourceAnnotated.c
                val currentSelection = offsetMapping.b
                // The selection Long packs start in the high 32 bits and end in the low 32; for (2
                // shl 32) or 5, start is 2 and end is 5.
                val currentSelectionStart = (currentSelection shr 32).toInt()
                val currentSelectionEnd = (currentSelection and 0xFFFFFFFFL).toInt()
                if(currentSelectionEnd < currentSelectionStart) {
                    throw IndexOutOfBoundsException(
                        TextUtils2.buildString(
                            currentSelectionEnd,
                            currentSelectionStart,
                            "End index (",
                            ") is less than start index (",
                            ")."
                        )
                    )
                }
                val stringBuilder = StringBuilder()
                stringBuilder.append(sourceText, 0, currentSelectionStart)
                stringBuilder.append(replacementText)
                stringBuilder.append(sourceText, currentSelectionEnd, sourceText.length)
                val newText = stringBuilder.toString()
                // With start 2, end 5 and a replacement whose c has length 2, text before index 2
                // and from index 5 is kept, and the cursor collapses to 4.
                val newSelectionPosition = (currentSelectionStart + replacementText.c.length)
                val newSelection = y1.n_2.b(newSelectionPosition, newSelectionPosition)
                val transientOffset = E1.B_2(4, newText, newSelection)
                inputListener.invoke(transientOffset)
            }
            flag = true
        }
        return flag
    }
}
