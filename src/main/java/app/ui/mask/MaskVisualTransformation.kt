/*
 * Shows raw input laid into a mask, where each maskChar is a slot that takes one input character
 * and every other mask character is printed literally.
 */
package app.ui.mask

import app.fragment3.DsInputHolder
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.TransformedText

class MaskVisualTransformation(
    val fillMissing: Boolean,
    val mask: String,  val maskChar: Char
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The slot count caps the input, and longer input is cut to fit.
        val l = mask.count { it == maskChar }
        var raw = text.text
        if (raw.length > l) {
            raw = raw.take(l)
        }
        val b = StringBuilder()
        var i = 0
        var inputIndex = 0
        while (i < mask.length) {
            val current = mask[i]
            if (current == maskChar) {
                // Placeholder slots take the next input character, or a space when filling.
                if (inputIndex < raw.length) {
                    b.append(raw[inputIndex])
                    inputIndex++
                } else if (fillMissing) {
                    b.append(' ')
                }
            } else if (fillMissing || inputIndex < raw.length || mask.indexOf(maskChar) > i) {
                b.append(current)
            }
            i++
        }
        val masked = b.toString()
        return TransformedText(
            AnnotatedString(masked),
            DsInputHolder(13, this, raw, masked)
        )
    }
}
