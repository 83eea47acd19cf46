/*
 * EditText that rewrites its whole content through substituteChars after every edit. Each
 * constructor attaches one SubstituteTextWatcher.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import kz.garroro.mobile.utils.substituteChars

/**
 * EditText that replaces entered characters using [CharUtils.substituteChars]
 */
open class RichEditText : AppCompatEditText {

  constructor(context: Context) : super(context) {
    addTextChangedListener(SubstituteTextWatcher())
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    addTextChangedListener(SubstituteTextWatcher())
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
    super(context, attrs, defStyleAttr) {
    addTextChangedListener(SubstituteTextWatcher())

  }

  private inner class SubstituteTextWatcher : TextWatcher {

    private var lockChanges: Boolean = false
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Replacing the Editable re-enters this method. The lock makes that nested call return without
     * doing any work, and the finally block releases the lock even if substitution throws.
     */
    override fun afterTextChanged(s: Editable) {
      if (tryLockChanges()) {
        try {
          val newStr = s.toString().substituteChars()
          // Replacing only when the text actually changed avoids a needless replace and the extra
          // change events it would fire.
          if (newStr != s.toString()) {
            s.replace(0, s.length, newStr)
          }
        } finally {
          unlockChanges()
        }
      }
    }

    internal fun tryLockChanges(): Boolean {
      if (!lockChanges) {
        lockChanges = true
        return true
      }
      return false
    }

    internal fun unlockChanges() {
      // Unlocking without holding the lock throws IllegalStateException.
      check(lockChanges) { "lock is not held" }
      lockChanges = false
    }
  }
}
