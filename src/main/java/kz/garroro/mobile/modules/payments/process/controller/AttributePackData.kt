/*
 * Holds one attribute pack of a payment in a form that can be passed in an Android Parcel. A pack
 * is built from an AttributePack model and written field by field to a Parcel. CREATOR rebuilds it
 * by reading the same fields in the same order. Parcel data carries no field names, so the write
 * order and the read order must stay identical, and adding or moving a field means changing both
 * sides.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.AttributePack
import kz.garroro.mobile.modules.payments.common.model.Tax
import kz.garroro.mobile.utils.KParcelable

/**
 * totalAmount, selected and both readings are var, so they can be changed after construction;
 * amountFraction is 2 when a caller omits it.
 */
data class AttributePackData(
    var totalAmount: BigDecimal,
    val amount: AttributeData,
    val debt: AttributeData,
    var selected: Boolean,
    val penalty: AttributeData?,
    val recalc: AttributeData?,
    var currentReadings: AttributeData?,
    var previousReadings: AttributeData?,
    val currentCountDate: String?,
    val previousCountDate: String?,
    val measure: LocalizedString?,
    val taxes: List<Tax>,
    val masterParameterId: String?,
    val helperDescription: LocalizedString?,
    val amountFraction: Int = 2,
    ): KParcelable {

    /**
     * Copies an AttributePack and wraps each attribute in AttributeData, while optional attributes
     * stay null when absent; a null selected flag becomes true, so a pack with selected = null
     * starts out selected.
     */
    constructor(attributePack: AttributePack) : this(
        totalAmount = attributePack.totalAmount,
        amount = AttributeData(attributePack.amount),
        debt = AttributeData(attributePack.debt),
        selected = attributePack.selected ?: true,
        penalty = attributePack.penalty?.let { AttributeData(it) },
        recalc = attributePack.recalc?.let { AttributeData(it) },
        currentReadings = attributePack.currentReadings?.let { AttributeData(it) },
        previousReadings = attributePack.previousReadings?.let { AttributeData(it) },
        currentCountDate = attributePack.currentCountDate,
        previousCountDate = attributePack.previousCountDate,
        measure = attributePack.measure,
        taxes = attributePack.taxes,
        masterParameterId = attributePack.masterParameterId,
        helperDescription = attributePack.helperDescription,
        amountFraction = attributePack.amountFraction
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The amount is written as its decimal string so that both value and scale survive: 12.50
        // is written as "12.50" and read back with scale 2.
        dest.writeString(totalAmount.toString())
        dest.writeParcelable(amount, flags)
        dest.writeParcelable(debt, flags)
        // The boolean is stored as 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeParcelable(penalty, flags)
        dest.writeParcelable(recalc, flags)
        dest.writeParcelable(currentReadings, flags)
        dest.writeParcelable(previousReadings, flags)
        dest.writeString(currentCountDate)
        dest.writeString(previousCountDate)
        dest.writeParcelable(measure, flags)
        // Tax items are written with their own writeToParcel and no class names, so reading them
        // back needs Tax.CREATOR.
        dest.writeTypedList(taxes)
        dest.writeString(masterParameterId)
        dest.writeParcelable(helperDescription, flags)
        dest.writeInt(amountFraction)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttributePackData> = object : Parcelable.Creator<AttributePackData> {
            override fun newArray(size: Int): Array<AttributePackData?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): AttributePackData {
                // A null string here means the parcel is out of step or malformed, and reading
                // stops with an exception instead of building a pack with no total.
                val totalAmount = BigDecimal(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                // amount and debt are required and a null for either throws, while the four later
                // attributes may come back null.
                val amount = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                    ?: throw Exception("Expected ${AttributeData::class.java.simpleName}, got null")
                val debt = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                    ?: throw Exception("Expected ${AttributeData::class.java.simpleName}, got null")
                val selectedInt = source.readInt()
                // -1 is rejected, and any value other than 1, including 0, yields false.
                if (selectedInt == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                val selected = selectedInt == 1
                val penalty = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                val recalc = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                val currentReadings = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                val previousReadings = source.readParcelable<AttributeData>(AttributeData::class.java.classLoader)
                val currentCountDate = source.readString()
                val previousCountDate = source.readString()
                val measure = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                // A missing tax list is logged and replaced with an empty one
                val taxes: List<Tax> = source.createTypedArrayList(Tax.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${Tax::class.java.simpleName} , got null")
                    )
                    ArrayList<Tax>()
                }
                val masterParameterId = source.readString()
                val helperDescription = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                // The value is used exactly as it was written, with no fallback to the default of
                // 2.
                val amountFraction = source.readInt()
                // The positional arguments must follow the primary constructor's parameter order,
                // which here matches the parcel order.
                return AttributePackData(
                    totalAmount, amount, debt, selected, penalty, recalc, currentReadings, previousReadings,
                    currentCountDate, previousCountDate, measure, taxes, masterParameterId, helperDescription,
                    amountFraction
                )
            }
        }
    }
}
