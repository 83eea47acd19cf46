/*
 * Deferred actions for PhoneInputView, picked by caseId and run through getOrElse fallbacks or
 * posted callbacks. Case 0 clears the end icon and case 1 builds and attaches the helper text
 * view. Cases 2 and 4 turn the error controller's hint use on and off, and case 3 removes the
 * helper and then posts case 4.
 */
package app.dispatch2

import androidx.core.content.ContextCompat
import layoutparams.Strings
import app.ui.dialog.ViewUtils as ViewActions
import kz.garroro.core.ui.design_system.core_components.DsTextView
import app.ui.dialog.ViewUtils

class PhoneInputCallback(val owner: PhoneInputView, val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                owner.textInput.endIconMode = 0
                owner.textInput.endIconDrawable = null
                Unit
            }
            1 -> {
                val context = owner.context
                val view = DsTextView(context)
                // The -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT values.
                Strings.setLayout(view, 2131364100, -1, -2)
                ViewUtils.applyTextAppearance(view, 2132018016)
                // Uses the same state-to-color mapping as the owner's state setter, so a helper
                // created later still matches the current state.
                val colorRes = when (owner.state) {
                    ExpireDateState.ERROR -> 2131099766
                    ExpireDateState.DEFAULT -> 2131099745
                    ExpireDateState.DISABLED -> 2131099746
                }
                view.setTextColor(ContextCompat.getColor(view.context, colorRes))
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The helper text reaches screen readers
                // through the content description suffix set in setHelperText.
                view.importantForAccessibility = 2
                owner.addView(view)
                // Stored so later helper text calls reuse this view instead of adding another.
                owner.inputHelper = view
                // Returned so getOrCreateInputHelper can cast it to DsTextView.
                view
            }
            2 -> {
                owner.errorController.useHint = true
                owner.errorController.hintPrefix = owner.context.getString(2131952063)
                Unit
            }
            3 -> {
                val helper = owner.inputHelper
                if (helper != null) {
                    owner.removeView(helper)
                    owner.inputHelper = null
                }
                // Case 4 is posted, so hint use is switched off only after already queued work,
                // not in the same pass as the removal.
                ViewActions.post(owner, PhoneInputCallback(owner, 4))
                Unit
            }
            else -> {
                owner.errorController.useHint = false
                Unit
            }
        }
    }
}
