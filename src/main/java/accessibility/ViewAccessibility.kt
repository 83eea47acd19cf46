package accessibility

import android.content.Context
import android.view.View
import app.masking.ViewUtils

/** The text a screen reader reads for this view (its content description). */
fun View.setAccessibilityText(text: CharSequence?) = ViewUtils.setAccessibilityText(this, text)

/** The label a screen reader reads for this view (its content description). */
fun View.setAccessibilityLabel(label: CharSequence?) = ViewUtils.setAccessibilityLabel(this, label)

/** True while any accessibility service runs. */
fun Context.isAccessibilityEnabled(): Boolean = app.ui.dialog.ViewUtils.isAccessibilityEnabled(this)

/** True while a touch-exploration screen reader (TalkBack) runs. */
fun isScreenReaderOn(context: Context?): Boolean = ViewUtils.isTalkBackEnabled(context)

/**
 * The design-system view's accessibility set-up in its `init` ([AccessibilityCompat.setup]: one
 * screen-reader focus stop), as the card inputs call it after their padding.
 */
fun View.applyAccessibility() = AccessibilityCompat.setup(this)
