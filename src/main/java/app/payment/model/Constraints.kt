/*
 * Holds the validation limits for one payment input field and carries them two ways: getState
 * builds a JSObject for JSON, and writeToParcel flattens the same fields into an Android Parcel.
 * The two paths encode values differently, for example dates as month-year text versus epoch
 * milliseconds, so a new constructor field has to be added to both. CREATOR and FACTORY are the
 * matching entry points that build instances back.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator
import java.math.BigDecimal
import java.util.Date

data class Constraints(
    val minLength: Int?,
    val maxLength: Int?,
    val required: Boolean,
    val regexp: String?,
    val minDate: Date?,
    val maxDate: Date?,
    val errorMessage: String?,
    val errorTitle: String?,
    val minValue: BigDecimal?,
    val maxValue: BigDecimal?
) : Parcelable, StateHolder {

    /** [errorTitle], [minDate], [maxDate], [minValue], [maxValue] and [regexp] under the names the newer payment flow reads. */
    val title: String?
        get() = errorTitle

    val from: Date?
        get() = minDate

    val to: Date?
        get() = maxDate

    val min: BigDecimal?
        get() = minValue

    val regex: String?
        get() = regexp

    val max: BigDecimal?
        get() = maxValue

    /**
     * Keys match the constructor names; dates use the pattern MMyyyy, so day and time are dropped
     * and two dates in the same month produce the same text.
     */
    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putInt(minLength, "minLength")
            obj.putInt(maxLength, "maxLength")
            obj.putBoolean("required", required)
            obj.putNonBlankString("regexp", regexp)
            obj.putDate("minDate", minDate, "MMyyyy")
            obj.putDate("maxDate", maxDate, "MMyyyy")
            obj.putNonBlankString("errorMessage", errorMessage)
            obj.putNonBlankString("errorTitle", errorTitle)
            obj.putDecimal("minValue", minValue)
            obj.putDecimal("maxValue", maxValue)

            return obj
        }

    /**
     * Each nullable Int is written with a marker first: minLength 5 writes 1 then 5, and null
     * writes only -1. Dates go out as epoch milliseconds with -1 for null, and decimals as their
     * toString text or a null string. The write order is the parcel layout, so reordering these
     * steps changes what a reader gets back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (minLength == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minLength)
        }
        if (maxLength == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxLength)
        }
        if (required) {
            parcel.writeInt(1)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(regexp)
        if (minDate == null) {
            parcel.writeLong(-1)
        } else {
            parcel.writeLong(minDate.time)
        }
        if (maxDate == null) {
            parcel.writeLong(-1)
        } else {
            parcel.writeLong(maxDate.time)
        }

        parcel.writeString(errorMessage)
        parcel.writeString(errorTitle)

        if (minValue == null) {
            parcel.writeString(null)
        } else {
            parcel.writeString(minValue.toString())
        }
        if (maxValue == null) {
            parcel.writeString(null)
        } else {
            parcel.writeString(maxValue.toString())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = DispatchingCreator<Constraints>(25)

        /**
         * The cast to a function type is unchecked at runtime because of erasure, so a mapper
         * returning another type fails only where its result is used.
         */
        val FACTORY = ResponseMapper(22) as (JSObject) -> Constraints
    }
}
