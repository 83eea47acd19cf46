/*
 * Wraps a list of ElementDetail fields and converts it both to and from JSON under the key
 * "fields" and a Parcel. The JSON side uses putObjectArray and ElementDetail.READER. The Parcel
 * side pairs writeTypedList with createTypedArrayList over ElementDetail.CREATOR, so both parcel
 * methods must change together.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ObjectArrayDetailExtension(val fields: List<ElementDetail>) : JSConvertible, KParcelable {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putObjectArray("fields", fields)
        }
    }

    companion object {
        /**
         * getObjectArray parses each entry of the "fields" array with ElementDetail.READER.
         */
        val READER: (JSObject) -> ObjectArrayDetailExtension = { objectArrayDetailExtension ->
            ObjectArrayDetailExtension(
                    fields = objectArrayDetailExtension.getObjectArray("fields", ElementDetail.READER)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ObjectArrayDetailExtension> = object : Parcelable.Creator<ObjectArrayDetailExtension> {
            override fun createFromParcel(source: Parcel): ObjectArrayDetailExtension {
                // При отсутствии списка пишем ошибку в лог и берём пустой список
                val fields = source.createTypedArrayList(ElementDetail.CREATOR) ?: run {
                    // The error is only logged, not thrown, so unparcelling still returns an
                    // object.
                    Log("ParcelableExt").error(Exception("Expected arrayList " + ElementDetail::class.java.simpleName + " , got null"))
                    ArrayList<ElementDetail>()
                }
                return ObjectArrayDetailExtension(fields)
            }

            override fun newArray(size: Int): Array<ObjectArrayDetailExtension?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeTypedList stores the size followed by each element, which createTypedArrayList in
        // CREATOR reads back.
        dest.writeTypedList(fields)
    }

}
