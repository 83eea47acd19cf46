package app.scenario3

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import compat.IntoInt

// AndroidX core's EditorInfoCompat.setInitialSurroundingText (the trimmed text around the selection
// put in the editor info's extras) that R8 merged into the helper file IconBinder.kt, moved out as it
// stood there: no file calls it, so it stays listed.

internal fun applySurroundingText(editorInfo: EditorInfo, text: CharSequence) {
    val initialSelStart = editorInfo.initialSelStart
    val initialSelEnd = editorInfo.initialSelEnd
    val inputType = editorInfo.inputType
    // On API 30 and above the platform call does the work, and the trimming below never runs.
    if (Build.VERSION.SDK_INT >= 30) {
        IntoInt.setInitialSurroundingText(editorInfo, text)
        return
    } else if (Build.VERSION.SDK_INT >= 30) {
        IntoInt.setInitialSurroundingText(editorInfo, text)
        return
    }

    val MAX_SURROUNDING_TEXT_LENGTH: Int = 2048
    val MAX_ORIGINAL_TEXT_CACHE: Int = 1024

    // in case invalid values are passed
    val selStart = minOf(initialSelStart, initialSelEnd)
    val selEnd = maxOf(initialSelStart, initialSelEnd)
    val len = text.length
    if (selStart < 0 || selEnd > len) {
        putSurroundingText(editorInfo, null, 0, 0)
        return
    }
    val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
    if (variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
        variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
        variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    ) {
        // this is a password field, don't provide surrounding text to the IME
        putSurroundingText(editorInfo, null, 0, 0)
        return
    }
    if (len <= MAX_SURROUNDING_TEXT_LENGTH) {
        // text is short, just pass it
        putSurroundingText(editorInfo, text, selStart, selEnd)
        return
    }
    val inputOffsetBefore = selStart
    val inputOffsetAfter = text.length - selEnd
    val lengthFromSelection = selEnd - selStart
    // a too long selection is left out
    val keptSelectionLength =
        if (lengthFromSelection > MAX_ORIGINAL_TEXT_CACHE) 0
        else lengthFromSelection
    // Worked example with length 5000 and selection 3000..3010. Ten selection chars are kept,
    // leaving 2038. Before the selection, min(3000, 1630) = 1630 chars are kept, and after it,
    // min(1990, 408) = 408. The result is subSequence(1370, 3418), exactly 2048 chars, with the
    // selection at 1630..1640.
    val remainingLength = MAX_SURROUNDING_TEXT_LENGTH - keptSelectionLength
    // at most 80% of the remaining length goes to the text before the selection
    var amountToTrimAfter = minOf(
        inputOffsetAfter,
        remainingLength - minOf(inputOffsetBefore, (remainingLength * 0.8).toInt())
    )
    var amountToTrimBefore = minOf(inputOffsetBefore, remainingLength - amountToTrimAfter)
    var startIndex = selStart - amountToTrimBefore
    // don't split surrogate pairs
    if (Character.isLowSurrogate(text.get(startIndex))) {
        startIndex++
        amountToTrimBefore--
    }
    // Likewise a trailing first half of a pair is dropped.
    if (Character.isHighSurrogate(text.get(selEnd + amountToTrimAfter - 1))) {
        amountToTrimAfter--
    }
    val newSelStart = amountToTrimBefore
    // When the selection is left out, keptSelectionLength is 0. The new selection then collapses
    // to the point where the two pieces join.
    val newSelEnd = newSelStart + keptSelectionLength
    val endIndex = newSelEnd + amountToTrimAfter
    val newText =
        if (keptSelectionLength != lengthFromSelection)
        // the selection was left out, join the text before and after it
            TextUtils.concat(
                text.subSequence(startIndex, startIndex + amountToTrimBefore),
                text.subSequence(selEnd, amountToTrimAfter + selEnd)
            )
        else text.subSequence(startIndex, endIndex + startIndex)
    putSurroundingText(editorInfo, newText, newSelStart, newSelEnd)
}

internal fun putSurroundingText(
    editorInfo: EditorInfo,
    text: CharSequence?,
    selStart: Int,
    selEnd: Int
) {
    // Extras may be null on a fresh EditorInfo.
    if (editorInfo.extras == null) {
        editorInfo.extras = Bundle()
    }
    // These keys are the ones EditorInfoCompat reads, so readers going through androidx see the
    // values. The text is copied into a SpannableStringBuilder.
    editorInfo.extras.putCharSequence(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
        if (text != null) SpannableStringBuilder(text) else null
    )
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
}
