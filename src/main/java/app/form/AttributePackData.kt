/*
 * Holds one attribute pack: its amounts, meter readings, count dates, taxes and display text, plus
 * the mutable total and selection state. The calculator updates totalAmount and selected in place.
 * The pack is parcelled field by field in a fixed order, and the CREATOR read side must follow
 * that same order. totalAmount is written as a string, so its scale travels with it; booleans are
 * written as 0 or 1 ints.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedString
import app.miniapp.launch.MultiTypeCreator
import kz.garroro.mobile.modules.payments.common.model.Tax
import java.math.BigDecimal

data class AttributePackData(
    var totalAmount: BigDecimal,
    val amount: AttributeData,
    val debt: AttributeData,
    var selected: Boolean,
    val penalty: AttributeData?,
    val recalc: AttributeData?,
    val currentReadings: AttributeData?,
    val previousReadings: AttributeData?,
    val currentCountDate: String?,
    val previousCountDate: String?,
    val hasPrevLastCount: Boolean,
    val measure: LocalizedString?,
    val taxes: List<Tax>,
    val masterParameterId: String?,
    val helperDescription: LocalizedString?,
    val amountFraction: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            MultiTypeCreator(4) as Parcelable.Creator<AttributePackData>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the string form, such as "10.50", keeps the scale along with the value.
        dest.writeString(totalAmount.toString())
        dest.writeParcelable(amount, flags)
        dest.writeParcelable(debt, flags)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeParcelable(penalty, flags)
        dest.writeParcelable(recalc, flags)
        dest.writeParcelable(currentReadings, flags)
        dest.writeParcelable(previousReadings, flags)
        dest.writeString(currentCountDate)
        dest.writeString(previousCountDate)
        dest.writeInt(if (hasPrevLastCount) 1 else 0)
        dest.writeParcelable(measure, flags)
        // Taxes are written as a typed list, so their order, which calculateTaxes depends on, is
        // preserved.
        dest.writeTypedList(taxes)
        dest.writeString(masterParameterId)
        dest.writeParcelable(helperDescription, flags)
        dest.writeInt(amountFraction)
    }
}
