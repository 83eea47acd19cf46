package app.loader

import java.io.IOException

/**
 * Moshi's JSON reader options (the names and their quoted, escaped encodings, kind 6) that R8 merged
 * into WebStorageHolder, split out as it stood there: no file builds it, so it stays listed.
 */
class JsonNameOptions(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) {

    companion object {
        // Encodes each name as a quoted, escaped JSON string for option matching.
        @JvmStatic
        fun optionsOf(vararg names: String): JsonNameOptions {
            try {
                val encodedNames = arrayOfNulls<EL.m_2>(names.size)
                val buffer = EL.j_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = Q5.b_2.p
                    buffer.D0(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Unescaped characters are not copied one by one; the run since the
                        // previous escape is flushed in a single slice before each replacement.
                        // For example, "a\"b" writes "a", then the escape for the quote, then "b"
                        // after the loop.
                        if (last < index) {
                            buffer.I0(last, index, name)
                        }
                        buffer.J0(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.I0(last, length, name)
                    }
                    buffer.D0(34)
                    buffer.f0()
                    // The same buffer is reused for every name, so each encoded name is read out
                    // in full after its closing quote. That read must drain the buffer, or the
                    // next name would carry the previous one's bytes.
                    encodedNames[i] = buffer.m0(buffer.d)
                }
                // The holder stores a copy of the names, so later changes to the caller's vararg
                // array do not reach the stored names.
                val namesCopy = names.clone()
                EL.A_2.i
                return JsonNameOptions(6, namesCopy, EL.b_2.g(encodedNames))
            } catch (ex: IOException) {
                throw AssertionError(ex)
            }
        }
    }
}
