/*
 * A masked input field with no hint that inflates the international phone layout instead of the
 * base one.
 */
package kz.garroro.mobile.transfers.international.view

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.transfers.R

class MaskedInternationalPhoneNumberField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaskedEditTextField(
    context, attrs, 0, null
) {
    override val rootLayout: Int
        get() = R.layout.international_masked_phone_field
}
