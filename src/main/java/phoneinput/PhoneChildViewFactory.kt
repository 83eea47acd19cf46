/*
 * Creates or removes child views of a DsInputIntPhone, with the action chosen by kind, and returns
 * the created view or Unit. Kind 0 removes the helper view and clears inputHelper. Kind 1 adds a
 * DsTextView as inputHelper. Kind 2 adds a ResultView as resultDropdownView, and any other kind
 * adds a ResultItemView as resultFieldView.
 */
package phoneinput

import androidx.core.content.ContextCompat
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.ui.dialog.ViewUtils as TextAppearances
import ui.result.ResultView
import ui.result2.ResultItemView
import app.ui.dialog.ViewUtils

class PhoneChildViewFactory constructor(@JvmField val phone: DsInputIntPhone, @JvmField val kind: Int) : () -> Any {
    override operator fun invoke(): Any = when (kind) {
        0 -> {
            // Removal is skipped when no helper exists, so a second kind 0 call does nothing.
            if (phone.inputHelper != null) {
                phone.removeView(phone.inputHelper)
                phone.inputHelper = null
            }
            Unit
        }
        1 -> {
            val context = phone.context
            val textView = DsTextView(context)
            ViewUtils.applyIdAndSize(textView, 2131364100, -1, -2)
            TextAppearances.setTextAppearance(textView, 2132018016)
            // The colour follows the input state as it is at creation time.
            textView.setTextColor(ContextCompat.getColor(textView.context, DsInputIntPhone.colorRes(phone.state)))
            // The view is added to phone before being stored, so a later kind 0 call can remove it
            // through inputHelper.
            phone.addView(textView)
            phone.inputHelper = textView
            textView
        }
        2 -> {
            val context = phone.context
            val resultView = ResultView(context)
            resultView.id = 2131363589
            resultView.layoutParams = ConstraintLayoutParams(-1, -2)
            // Makes accessibility services visit this view after the phone's edit text.
            resultView.accessibilityTraversalAfter = phone.editText.id
            phone.addView(resultView)
            phone.resultDropdownView = resultView
            resultView
        }
        else -> {
            // Same as kind 2, but stores a ResultItemView in resultFieldView.
            val context = phone.context
            val itemView = ResultItemView(context)
            itemView.id = 2131363590
            itemView.layoutParams = ConstraintLayoutParams(-1, -2)
            itemView.accessibilityTraversalAfter = phone.editText.id
            phone.addView(itemView)
            phone.resultFieldView = itemView
            itemView
        }
    }
}
