/*
 * Holds one parcelable attribute's editable value, check state, label and required flag.
 */
package app.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import app.localization.LocalizedString
import app.payment.model.Attribute
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import java.math.BigDecimal

@Parcelize
public data class AttributeData(
    public var value: @WriteWith<BigDecimalOnParcelHandler> BigDecimal,
    public val mode: AttributeMode,
    public var checked: Boolean,
    public val label: LocalizedString?,
    public val required: Boolean
) : Parcelable {
    /**
     * Builds from a payment model Attribute, filling gaps: a missing value becomes zero, missing
     * checked becomes true, missing required becomes false.
     */
    public constructor(attribute: Attribute) : this(
        value = attribute.value
            ?: BigDecimal.ZERO,
        mode = attribute.mode,
        checked = attribute.checked
            ?: true,
        label = attribute.label,
        required = attribute.required
            ?: false
    )
}
