/*
 * Builds a new international phone input for a context and seeds it from the Compose states:
 * subhead, mask slots built from maskState, country data and phone number. Text changes go to a
 * RawTextListener that holds validation, helperText, phoneNumber and the result callback. Click
 * listeners forward to the two no-argument lambdas.
 */
package app.ui.components

import account.ScreenStyle
import android.content.Context
import androidx.compose.runtime.MutableState
import country.CountryNumberData
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import text.mask.PhoneMaskFormatter
import app.task3.PostRunnable
// Creates the phone input view and applies the current state values to it.
class PhoneInputFactory(
    val subhead: String,
    val maskChar: Char,
    val maskState: MutableState<String>,
    val rawText: MutableState<String>,
    val countryNumber: MutableState<CountryNumberData>,
    val phoneNumber: MutableState<String>,
    val validation: MutableState<ScreenStyle>,
    val helperText: MutableState<String>,
    val onResultClick: Function3<Any?, Any?, Any?, Any?>,
    val onEndIconClick: () -> Unit,
    val onCountryClick: () -> Unit,
) : (Context) -> DsInputIntPhone {

    override fun invoke(context: Context): DsInputIntPhone {
        val view = DsInputIntPhone(context)
        view.setSubheadText(subhead)
        view.setMask(PhoneMaskFormatter(maskChar, 0).toSlots(maskState.value))
        rawText.value = maskState.value
        view.setCountryNumberData(countryNumber.value)
        view.editText.setTextChangeCallback(RawTextListener(validation, helperText, phoneNumber, onResultClick, view, 0))
        // The number is pushed only when it differs from the view's raw text, so an equal value
        // leaves the field untouched.
        if (phoneNumber.value != view.rawTextValue) view.setPhoneNumber(phoneNumber.value)
        view.setEndIconClickListener { onEndIconClick() }
        view.setCountryNumberClickListener { onCountryClick() }
        // PostRunnable kind 5 is queued on the edit text, so it runs after this view is returned
        // rather than during creation.
        view.editText.post(PostRunnable(view.editText, 5))
        return view
    }
}
