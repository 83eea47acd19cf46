/*
 * A MaskedEditTextField that inflates a phone-number layout and keeps all other behaviour.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.R

class MaskedPhoneNumberField @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, initialMask: String? = null
) : MaskedEditTextField(context, attrs, defStyleAttr, initialMask) {

  /**
   * A getter without a backing field, so the base constructor already gets this layout when it
   * inflates.
   */
  override val rootLayout: Int
    get() = R.layout.widget_masked_phone_number_edit_text
}
