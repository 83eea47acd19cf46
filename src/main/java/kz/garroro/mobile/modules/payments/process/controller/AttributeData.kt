/*
 * Holds one payment attribute's amount, mode, checked and required flags and label, and moves it
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: value as a string, mode ordinal, checked, label, required.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.Attribute
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.utils.KParcelable

data class AttributeData(
        var value: BigDecimal,
        val mode: AttributeMode = AttributeMode.EDITABLE,
        var checked: Boolean,
        val label: LocalizedString?,
        var required: Boolean
): KParcelable{

    /**
     * Fills absent attribute fields: a null value becomes zero, a null checked becomes true and a
     * null required becomes false.
     */
    constructor(attribute: Attribute): this(
        value = attribute.value ?: BigDecimal.ZERO,
        mode = attribute.mode,
        checked = attribute.checked ?: true,
        label = attribute.label,
        required = attribute.required ?: false)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttributeData> = object : Parcelable.Creator<AttributeData> {
            override fun createFromParcel(source: Parcel): AttributeData {
                // The value travels as its decimal string, so "12.50" comes back with the same
                // scale.
                val value = checkNotNull(source.readString()) { "Expected String, got null" }.toBigDecimal()
                // -1 marks a missing value in the parcel
                val modeOrdinal = source.readInt()
                // check throws IllegalStateException, so a malformed parcel fails here instead of
                // yielding partial data.
                check(modeOrdinal != -1) { "Expected ${AttributeMode::class.java.simpleName}, got null" }
                val checked = source.readInt()
                check(checked != -1) { "Expected Int, not null" }
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val required = source.readInt()
                check(required != -1) { "Expected Int, not null" }
                // The ordinal indexes AttributeMode.values(), so reordering that enum's constants
                // changes how parcels map back. Each flag is true only when it reads 1.
                return AttributeData(
                    value,
                    AttributeMode.values()[modeOrdinal],
                    checked == 1,
                    label,
                    required == 1
                )
            }

            override fun newArray(size: Int): Array<AttributeData?> = arrayOfNulls(size)
        }
    }

    /**
     * The field order here must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(value.toString())
            writeInt(mode.ordinal)
            writeInt(if(checked) 1 else 0)
            writeParcelable(label, flags)
            writeInt(if(required) 1 else 0)
        }
    }
}
