package com.bumptech.glide

import android.text.Spanned
import android.widget.TextView

/*
 * androidx.databinding's TextViewBindingAdapter.setText (skips setText when the text is unchanged, so
 * spans and the cursor are kept) as R8 merged it into AppHelpersKt, split out as it stood there. No project
 * file calls it, so the file stays listed.
 */

fun setTextIfChanged(view: TextView, newText: CharSequence?) {
    val currentText = view.text
    // Skips when the same instance is passed, or when null is set on an already empty view.
    if (newText !== currentText && !(newText == null && currentText.length == 0)) {
        if (newText is Spanned) {
            // Styled text is compared with equals so a change to spans alone still reaches
            // setText.
            if (newText == currentText) {
                return
            }
        } else if ((newText == null) == (currentText == null)) {
            if (newText == null) {
                return
            }
            val length = newText.length
            if (length == currentText.length) {
                var i = 0
                // Plain text is compared character by character; equal length and equal characters
                // leave the view untouched, so spans on the current text are kept.
                while (i < length) {
                    if (newText[i] != currentText[i]) {
                        break
                    }
                    i++
                }
                if (i >= length) {
                    return
                }
            }
        }

        view.setText(newText)
    }
}
