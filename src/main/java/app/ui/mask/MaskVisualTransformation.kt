package app.ui.mask

import app.fragment3.DsInputHolder
import textmodel.StyledText
import transform.TextTransformation
import transform.TransformedResult

class MaskVisualTransformation(
    val fillMissing: Boolean,
    val mask: String,  val maskChar: Char
) : TextTransformation {
    override fun transform(text: StyledText): TransformedResult {
        val l = mask.count { it == maskChar }
        var raw = text.text
        // Input longer than the number of placeholder slots is truncated. With a mask holding 4
        // slots, input "123456" is handled as "1234".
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
        return TransformedResult(
            StyledText(6, masked, null),
            DsInputHolder(13, this, raw, masked)
        )
    }
}
