/*
 * Applies a requested selection range and returns whether it changed anything. Unless third is
 * true, both ends first go through offsetTranslator.k. Nothing happens when singleLine is false or
 * the range equals the current one. A range outside 0 to the length of offsetMapping.a.c resets
 * textInputSession to P_2.None and returns false; otherwise state.t receives the new range and the
 * result is true.
 */
package textfield2

import textfield2.P_2
import textfield2.a0

internal class SelectionRangeUpdater(
    private val offsetTranslator: E1.t_2,
    private val singleLine: Boolean,
    private val offsetMapping: E1.B_2,
    private val textInputSession: z0.I_2,
    private val state: a0,
) : Xa.n_2<Int, Int, Boolean, Boolean> {
    override fun invoke(first: Int, second: Int, third: Boolean): Boolean {
        var flag = false
        var firstValue = first
        var secondValue = second
        val thirdValue = third
        val translator = offsetTranslator
        if(!thirdValue) {
            firstValue = translator.k(first)
        }
        if(!thirdValue) {
            secondValue = translator.k(second)
        }
        if(!singleLine){
            return flag
        }
        val currentSelectionText = offsetMapping
        val selection = currentSelectionText.b
        val selectionStart = (selection shr 32).toInt()
        val selectionEnd = (selection and 0xFFFFFFFFL).toInt()
        if(firstValue == selectionStart && secondValue == selectionEnd) {
            return false
        }
        val minValue = Math.min(firstValue, secondValue)
        val clickHandler = P_2.None
        val textInputSession = textInputSession
        val textInputSessionDelegate = state
        // Using min and max allows reversed ends: with text length 10, (7, 3) passes but (3, 12)
        // fails.
        if(minValue < 0 || Math.max(firstValue, secondValue) > currentSelectionText.a.c.length) {
            textInputSession.p(false)
            textInputSession.n(clickHandler)
            flag = false
        } else {
            // Only an untranslated, non-collapsed range calls f(true); every other range resets
            // the session to P_2.None.
            if(!thirdValue && firstValue != secondValue) {
                textInputSession.f(true)
            } else {
                textInputSession.p(false)
                textInputSession.n(clickHandler)
            }
            val currentSelection = E1.B_2(currentSelectionText.a, y1.n_2.b(firstValue, secondValue), null)
            textInputSessionDelegate.t.invoke(currentSelection)
            flag = true
        }
        return flag
    }
}
