/*
 * Holds a list of Value entries and an optional notice string, converted to and from Parcel and
 * JSObject. The Parcel order is values, then notice. A missing list is replaced with an empty one
 * on both read paths, while notice may stay null.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class OptionInfo(
    val values: List<Value> = emptyList(),
    val notice: String?
) : KParcelable, JSConvertible {

    /**
     * The list is written before notice, and createFromParcel reads it first, so swapping these
     * two lines would break reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(values)
        dest.writeString(notice)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putObjectArray("values", this@OptionInfo.values)
            putString("notice", this@OptionInfo.notice)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionInfo> = object : Parcelable.Creator<OptionInfo> {
            override fun createFromParcel(source: Parcel): OptionInfo {
                // A missing list is logged and replaced with an empty one
                val values: List<Value> = source.createTypedArrayList(Value.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList " + Value::class.java.simpleName + " , got null")
                    )
                    ArrayList<Value>()
                }
                val notice = source.readString()
                return OptionInfo(values, notice)
            }

            override fun newArray(size: Int): Array<OptionInfo?> = arrayOfNulls(size)
        }

        /**
         * An absent "values" key gives an empty list, and an absent "notice" gives null.
         */
        val READER: (JSObject) -> OptionInfo = {
            OptionInfo(
                values = it.getObjectArrayOpt("values", Value.READER) ?: emptyList(),
                notice = it.getStringOpt("notice"),
            )
        }
    }
}
