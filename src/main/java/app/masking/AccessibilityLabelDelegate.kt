/*
 * Supplies accessibility information for a view, and kind decides what value holds: 0 is a role
 * description string, 1 is the spoken text, and any other value is an EditTextHolder whose edit
 * text labels the view.
 */
package app.masking

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import ui.textinput.EditTextHolder

class AccessibilityLabelDelegate(
  private val value: Any,
  private val kind: Int,
) : View.AccessibilityDelegate() {

  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
    // A value of the wrong type for the given kind throws ClassCastException.
    when (kind) {
      0 -> {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.extras.putCharSequence(
          "AccessibilityNodeInfo.roleDescription",
          (value as String).toString()
        )
      }

      1 -> {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.text = (value as String)
      }

      else -> {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val editText = (value as EditTextHolder).textInputLayout.editText
        if (editText != null) {
          info.setLabeledBy(editText)
        }
      }
    }
  }
}
