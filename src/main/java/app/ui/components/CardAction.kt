/*
 * Each instance runs one fixed operation on its card when invoked, chosen by kind. Kinds 6 and 7
 * build a child view, attach it and return it; every other kind returns Unit. Kind 1 schedules a
 * second instance of kind 9, so focusing can run later.
 */
package app.ui.components

import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as d_2
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import app.ui.dialog.ViewUtils.applyIdAndSize as setIdAndLayoutSize
import app.ui.dialog.ViewUtils.applyTextAppearance
import app.ui.dialog.ViewUtils.post as runWhenReady
import app.ui.dialog.ViewUtils.showKeyboard
import widget.InputFooterView

// Deferred actions on a DsInputCard2, selected by kind.
class CardAction(
    val card: DsInputCard2,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                card.setContentDescriptionPrefix(null)
                return Unit
            }
            1 -> {
                // Kind 9 falls to the else branch, so this defers focusing the edit text and
                // showing the keyboard until ViewUtils.post runs it.
                runWhenReady(card, CardAction(card, 9))
                return Unit
            }
            2 -> {
                val errorState = card.errorState
                errorState.showError = true
                val text = card.context.getString(2131952063)
                errorState.errorText = text
                return Unit
            }
            3 -> {
                // Kinds 3 and 5 do the same thing: they clear the start icon.
                card.inputLayout.setStartIconDrawable(null)
                return Unit
            }
            4 -> {
                // Mode 0 is END_ICON_NONE, so any built-in end icon behaviour is dropped before
                // the drawable is cleared.
                card.inputLayout.setEndIconMode(0)
                card.inputLayout.setEndIconDrawable(null)
                return Unit
            }
            5 -> {
                card.inputLayout.setStartIconDrawable(null)
                return Unit
            }
            6 -> {
                val view = DsTextView(card.context)
                setIdAndLayoutSize(view, 2131364100, -1, -2)
                applyTextAppearance(view, 2132018016)
                // The caption colour follows the card's style ordinal, and an ordinal of 3 or more
                // throws.
                val color = when (card.style.ordinal) {
                    0 -> 2131099745
                    1 -> 2131099766
                    2 -> 2131099746
                    else -> throw NoWhenBranchMatchedException()
                }
                view.setTextColor(ContextCompat.getColor(view.context, color))
                // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, which keeps the caption out of
                // accessibility focus.
                view.setImportantForAccessibility(2)
                card.addView(view)
                card.captionView = view
                return view
            }
            7 -> {
                val footer = InputFooterView(card.context)
                footer.setId(2131363590)
                // Width matches the parent and height wraps content; screen readers reach the
                // footer after the edit text.
                footer.setLayoutParams(d_2(-1, -2))
                footer.setAccessibilityTraversalAfter(card.editText.id)
                card.addView(footer)
                card.footerView = footer
                return footer
            }
            8 -> {
                card.errorState.showError = false
                return Unit
            }
            else -> {
                card.editText.requestFocus()
                showKeyboard(card.editText)
                return Unit
            }
        }
    }
}
