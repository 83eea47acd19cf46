/*
 * Pushes state into an existing phone view. maskValue remembers the mask last applied, so mask
 * slots are rebuilt only when maskState moves away from it. Country data, modification and the
 * dropdown listener are reassigned on every call, and validation picks the helper text and input
 * state.
 */
package app.ui.components

import account.ErrorState
import account.ScreenStyle
import account.ValidationValid
import androidx.compose.runtime.MutableState
import country.CountryNumberData
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import text.mask.PhoneMaskFormatter
import app.result4.PhoneModification
import dsinput.InputState

// Applies changed state values to an existing phone input view.
class PhoneInputUpdater(
    val maskState: MutableState<String>,
    val maskValue: MutableState<String>,
    val maskChar: Char,
    val rawText: MutableState<String>,
    val countryNumber: MutableState<CountryNumberData>,
    val modification: MutableState<PhoneModification>,
    val validation: MutableState<ScreenStyle>,
    val onResultClick: () -> Unit,
) : (DsInputIntPhone) -> Unit {

    override fun invoke(view: DsInputIntPhone) {
        val phone = view
        // Example: maskState changes to a new pattern while maskValue still holds the old one. The
        // mask is rebuilt and maskValue catches up, so the next call skips this block.
        if (maskState.value != maskValue.value) {
            phone.setMask(PhoneMaskFormatter(maskChar, 0).toSlots(maskState.value))
            maskValue.value = maskState.value
        }
        // Comparing against rawTextValue means text the view already holds is not written back.
        if (rawText.value != phone.rawTextValue) {
            phone.setPhoneNumber(rawText.value)
        }
        phone.setCountryNumberData(countryNumber.value)
        phone.modification = modification.value
        phone.setResultDropdownClickListener { onResultClick() }
        // Valid clears the helper text and sets DEFAULT, and an ErrorState shows its message in
        // ERROR. Any other ScreenStyle leaves both as they were.
        when (val current = validation.value) {
            ValidationValid -> {
                phone.setHelperText(null)
                phone.state = InputState.DEFAULT
            }
            is ErrorState -> {
                phone.setHelperText(current.message)
                phone.state = InputState.ERROR
            }
        }
    }
}
