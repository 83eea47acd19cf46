/*
 * Carries a silent flag, its only property, built from an edit text.
 */
package app.callbacks3

import androidx.appcompat.widget.AppCompatEditText

class EditTextSnapshot(editText: AppCompatEditText, val silent: Boolean) {

}
