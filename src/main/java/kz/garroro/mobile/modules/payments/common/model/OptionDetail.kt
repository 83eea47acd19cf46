/*
 * Holds a label, a return label and a list of Value entries for an option, in the same Parcel and
 * JSObject form as Option. The two labels are written as parcelables and the list as a typed list,
 * and createFromParcel reads them back in that order. Both createFromParcel and READER turn a
 * missing list into an empty one, so values is never null after either.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class OptionDetail(
    val label: LocalizedString?,
    val returnLabel: LocalizedString?,
    val values: List<Value> = emptyList()
) : KParcelable, JSConvertible {

    /**
     * The order here is label, returnLabel, values, and createFromParcel must follow it exactly or
     * the fields will be read into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        dest.writeParcelable(returnLabel, flags)
        dest.writeTypedList(values)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putObject("label", this@OptionDetail.label)
            putObject("returnLabel", this@OptionDetail.returnLabel)
            putObjectArray("values", this@OptionDetail.values)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionDetail> = object : Parcelable.Creator<OptionDetail> {
            override fun createFromParcel(source: Parcel): OptionDetail {
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val returnLabel = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                // A missing list is logged and replaced with an empty one
                val values: List<Value> = source.createTypedArrayList(Value.CREATOR) ?: run {
                    // The failure is only logged and is not rethrown, so unparceling goes on with
                    // an empty list.
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList " + Value::class.java.simpleName + " , got null")
                    )
                    ArrayList<Value>()
                }
                return OptionDetail(label, returnLabel, values)
            }

            override fun newArray(size: Int): Array<OptionDetail?> = arrayOfNulls(size)
        }

        /**
         * Absent labels stay null, while an absent "values" array becomes emptyList(), matching
         * the empty-list fallback used for Parcels.
         */
        val READER: (JSObject) -> OptionDetail = {
            OptionDetail(
                label = it.getObjectOpt("label", LocalizedString.READER),
                returnLabel = it.getObjectOpt("returnLabel", LocalizedString.READER),
                values = it.getObjectArrayOpt("values", Value.READER) ?: emptyList()
            )
        }
    }
}
