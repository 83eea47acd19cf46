/*
 * A masked field that inflates a phone-number layout. The getter override works because the
 * parent's init reads rootLayout before subclass fields exist.
 */
package kz.garroro.mobile.core_common.view.fields

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.core_common.R

public class MaskedPhoneNumberField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    mask: String? = null
) : MaskedEditTextField(context, attrs, 0, mask) {

    override val rootLayout: Int
        get() = R.layout.layout_masked_phone_number_field
}
