/*
 * Holds the limits placed on one field's value and carries them in two forms, an Android Parcel
 * and a JSObject. writeToParcel and CREATOR must handle the ten fields in the same order, and
 * toJSObject and READER must use the same keys and date pattern. Any new field therefore has to be
 * added in all four places.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readDateOpt
import kz.garroro.mobile.utils.writeDate
import kz.garroro.mobile.utils.readBigDecimalOpt
import kz.garroro.mobile.utils.writeBigDecimal
import kz.garroro.mobile.utils.readIntOpt
import kz.garroro.mobile.utils.writeIntOpt

/** Ограничения на значение поля */
data class Constraints(
    val minLength: Int?,
    val maxLength: Int?,
    val required: Boolean = true,
    val regexp: String?,
    val minDate: Date?,
    val maxDate: Date?,
    val errorMessage: String?,
    val errorTitle: String?,
    val minValue: BigDecimal?,
    val maxValue: BigDecimal?
) : KParcelable, JSConvertible {

    /**
     * Writes the fields in constructor order; createFromParcel reads them back by position, so
     * reordering either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeIntOpt(minLength)
        writeIntOpt(maxLength)
        // required always goes out as 1 or 0, never -1, which lets the reader treat -1 as corrupt
        // data.
        writeInt(if (required) 1 else 0)
        writeString(regexp)
        writeDate(minDate)
        writeDate(maxDate)
        writeString(errorMessage)
        writeString(errorTitle)
        writeBigDecimal(minValue)
        writeBigDecimal(maxValue)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putInt("minLength", minLength)
        putInt("maxLength", maxLength)
        putBoolean("required", required)
        putString("regexp", regexp)
        // The MMyyyy pattern names only month and year, and READER parses both dates with the same
        // pattern.
        putDate("minDate", minDate, "MMyyyy")
        putDate("maxDate", maxDate, "MMyyyy")
        putString("errorMessage", errorMessage)
        putString("errorTitle", errorTitle)
        putBigDecimal("minValue", minValue)
        putBigDecimal("maxValue", maxValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Constraints> {
            override fun createFromParcel(source: Parcel) = Constraints(
                source.readIntOpt(),
                source.readIntOpt(),
                // -1 marks a missing value, which is not allowed here
                source.readInt().let {
                    // Past this check, only exactly 1 gives true and any other value, including 0,
                    // gives false; a -1 makes check throw IllegalStateException.
                    check(it != -1) { "Expected Int, not null" }
                    it == 1
                },
                source.readString(),
                source.readDateOpt(),
                source.readDateOpt(),
                source.readString(),
                source.readString(),
                source.readBigDecimalOpt(),
                source.readBigDecimalOpt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Constraints>(size)
        }

        /**
         * Builds a Constraints from JSON where every key is optional; a missing required key falls
         * back to true, matching the constructor default.
         */
        val READER: (JSObject) -> Constraints = { obj ->
            Constraints(
                obj.getIntOpt("minLength"),
                obj.getIntOpt("maxLength"),
                obj.getBooleanOpt("required") ?: true,
                obj.getStringOpt("regexp"),
                obj.getDateOpt("minDate", "MMyyyy"),
                obj.getDateOpt("maxDate", "MMyyyy"),
                obj.getStringOpt("errorMessage"),
                obj.getStringOpt("errorTitle"),
                obj.getBigDecimalOpt("minValue"),
                obj.getBigDecimalOpt("maxValue")
            )
        }
    }
}
