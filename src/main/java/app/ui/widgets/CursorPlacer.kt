/*
 * Moves the caret inside a masked or numeric input, builds the corner state of a region row, or
 * builds an alert button, with kind choosing the action and target cast to the type that action
 * needs. The meaning of position depends on kind: a caret index for kinds 0 and 3, a digit count
 * for kind 4, a row index for kind 2, and a string resource id for any other kind. Kinds that act
 * on a field return Unit, and the others return the value they build.
 */
package app.ui.widgets

import androidx.fragment.app.Fragment
import app.alert.AlertButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.currency2.CurrencyFormatter
import app.region.RegionGroup
import app.ui.bridge2.CornersType
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText as DsMaskedEditText

class CursorPlacer(
    @JvmField val position: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function0<Any?> {

    /**
     * Kind 2 fixed here, so position is read as the row's index within the group.
     */
    constructor(position: Int, group: RegionGroup) : this(position, 2, group)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val maskedEditText = target as MaskedEditText
                val formatter = maskedEditText.value
                if (formatter != null) {
                    var i = position
                    // A caret at or before the first empty slot stays put unless it sits inside
                    // the leading literals; a caret past it snaps back to that slot. For example,
                    // with three leading literals and the first empty slot at 3, position 1 moves
                    // to 3, 3 stays, and 6 moves to 3.
                    if (i <= formatter.firstEmptyIndex()) {
                        var i3 = 0
                        while (i3 < formatter.chars.size && formatter.chars[i3].isLiteral()) {
                            i3++
                        }
                        if (i < i3) {
                            var i4 = 0
                            while (i4 < formatter.chars.size && formatter.chars[i4].isLiteral()) {
                                i4++
                            }
                            maskedEditText.setSelection(i4)
                        }
                    } else {
                        maskedEditText.setSelection(formatter.firstEmptyIndex())
                    }
                }
                return Unit
            }
            1 -> {
                val numericEditText = target as NumericEditText
                val bigDecimal = numericEditText.decimalValue
                val str = position
                // A null decimal value clears the field; otherwise the value is re-formatted with
                // position as the formatter's third argument.
                numericEditText.setText(if (bigDecimal != null) CurrencyFormatter.formatAmount(bigDecimal, null, str) else "")
                val text = numericEditText.text
                if (text != null) {
                    // The caret goes to the end so typing continues after the re-formatted amount.
                    numericEditText.setSelection(text.length)
                }
                return Unit
            }
            // Only the last row gets bottom corners: with three regions, position 2 gives BOTTOM
            // and 0 or 1 give NONE; a null regions list gives NONE for every row.
            2 -> return mutableStateOf(if (position == (target as RegionGroup).regions?.lastIndex) CornersType.BOTTOM else CornersType.NONE, structuralEqualityPolicy())
            3 -> {
                val maskedEditText2 = target as DsMaskedEditText
                val value = maskedEditText2.value
                if (value != null) {
                    val text2 = maskedEditText2.text
                    val length = if (text2 != null) text2.length else 0
                    // A caret past the text is first clamped to its end, so an index beyond the
                    // current length is never passed to setSelection.
                    if (position > length) {
                        maskedEditText2.setSelection(length)
                    } else if (position <= value.firstEditable()) {
                        var i12 = 0
                        while (i12 < value.slots.size && value.slots[i12].isLiteral()) {
                            i12++
                        }
                        if (position < i12) {
                            var i22 = 0
                            while (i22 < value.slots.size && value.slots[i22].isLiteral()) {
                                i22++
                            }
                            maskedEditText2.setSelection(i22)
                        } else {
                            // Unlike kind 0, an in-range caret after the leading literals is set
                            // again explicitly.
                            maskedEditText2.setSelection(position)
                        }
                    } else {
                        maskedEditText2.setSelection(value.firstEditable())
                    }
                }
                return Unit
            }
            4 -> {
                val dsNumericInput = target as DsNumericInput
                // Here position becomes the minimum number of fraction digits in the re-formatted
                // number.
                dsNumericInput.setText(if (dsNumericInput.fieldValueOrNull != null) dsNumericInput.formatNumber(dsNumericInput.getFieldValue(), minimumFractionDigits = position) else "")
                val text3 = dsNumericInput.text
                if (text3 != null) {
                    dsNumericInput.setSelection(text3.length)
                }
                return Unit
            }
            else -> {
                // Here position is a string resource id resolved through the fragment.
                val string = (target as Fragment).getString(position)
                return AlertButton(string)
            }
        }
    }
}
