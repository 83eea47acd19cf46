package app.loader

import A1.g_2
import E1.B_2
import y1.N_2

/**
 * Compose's text input edit processor that R8 merged into WebStorageHolder (the edit commands applied to
 * the editing buffer, the last text field value kept), split out as it stood there: no file builds it,
 * so it stays listed.
 */
class EditCommandProcessor {
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    fun applyEditCommands(list: List<*>): B_2 {
        var range: N_2? = null
        var command: E1.i_2? = null
        try {
            val size = list.size
            command = null
            var i = 0
            while (i < size) {
                // The commands are applied in list order to the same buffer. If one throws, the
                // earlier ones stay applied, and the whole batch is reported with the buffer's
                // length, composition and selection.
                command = list.get(i) as E1.i_2
                command.a(secondary as E1.j_2)
                i++
            }
        } catch (ex: Exception) {
            val builder = StringBuilder()
            val length = ((secondary as E1.j_2).v as g_2).f()
            val composition = (secondary as E1.j_2).h().toString()
            val buffer = secondary as E1.j_2
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + N_2.g(y1.n_2.b(buffer.d, buffer.e)) + "):"
            )
            builder.append('\n')
            // The failing command is passed to the formatter so it can be singled out in the list
            // of commands in the message.
            list.joinTo(builder, "\n", transform = B0.N_2(6, command, this))
            val message = builder.toString()
            throw RuntimeException(message, ex)
        }
        val textBuffer = secondary as E1.j_2
        val text = y1.e_2(6, (textBuffer.v as g_2).toString(), null)
        val selectionBuffer = secondary as E1.j_2
        val selection: Long = y1.n_2.b(selectionBuffer.d, selectionBuffer.e)
        val selectionRange = N_2(selection)
        // The new selection range is kept only when the previous value's selection fails this
        // check. Otherwise the selection is rebuilt from its two ends.
        if (!N_2.f((primary as B_2).b)) {
            range = selectionRange
        }
        val newSelection: Long = if (range != null) range.a else y1.n_2.b(N_2.d(selection), N_2.e(selection))
        val composition = (secondary as E1.j_2).h()
        val value = B_2(text, newSelection, composition)
        // The result replaces primary, so the next batch is checked against this value.
        primary = value
        return value
    }
}
