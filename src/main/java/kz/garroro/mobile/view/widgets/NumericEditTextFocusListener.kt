/*
 * Reacts to focus changes on a NumericEditText. On focus gain, it posts work that shows the
 * keyboard and cursor and puts the caret at the end. On focus loss, it hides the cursor and
 * reformats the text using fractionDigits. In both cases the focusChangedCallback receives the
 * event, if one is set.
 */
package kz.garroro.mobile.view.widgets

import android.view.View

import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.showKeyboard

internal class NumericEditTextFocusListener(private val editText: NumericEditText)
  : View.OnFocusChangeListener {

  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (hasFocus) {
      editText.post(object : Runnable {
        override fun run() {
          editText.showKeyboard()
          editText.setCursorVisible(true)
          // With no decimal symbols, the text is re-rendered with zero decimals before editing.
          if (editText.decimalSymbolsCount == 0) {
            editText.updateText(editText.decimalSymbolsCount)
          }
          editText.setSelection(editText.text.toString().length)
        }
      })
    } else {
      editText.setCursorVisible(false)
      editText.updateText(editText.fractionDigits)
    }

    editText.focusChangedCallback?.invoke(FocusChangedEvent(editText, hasFocus))
  }
}
