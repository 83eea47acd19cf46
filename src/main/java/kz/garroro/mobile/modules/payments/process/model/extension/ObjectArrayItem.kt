/*
 * Groups one set of parameter controllers into an item with its own random id, and lets a caller
 * find a parameter by id. The item turns into JSON as a list of id and value pairs, and into a
 * Parcel as the copied parameter data followed by the id.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSArray
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ObjectArrayItem(val parameters: List<ParameterController>) : KParcelable, JSConvertible {

    /**
     * A new random id is made on each construction; the creator overwrites it after reading, so
     * the id survives parceling.
     */
    var id = UUID.randomUUID().toString()
        private set

    fun getParameter(parameterId: String): ParameterController? {
        return parameters.find { it.id == parameterId }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes plain copied data, not the controllers; the creator wraps each entry in a new
        // ParameterController. The list must come before the id, as the creator reads it.
        dest.writeTypedList(parameters.map { it.copyData() })
        dest.writeString(id)
    }

    override fun toJSObject(): JSObject {
        val paramsArrayJS = JSArray()
        val response = JSObject()
        for(param in parameters) {
            val paramJS = JSObject()
            paramJS.putString("id", param.id)
            paramJS.putString("value", param.stringValue)
            paramsArrayJS.put(paramJS)
        }
        // Two parameters give {"fields":[{"id":…,"value":…},{"id":…,"value":…}]}; the item's own
        // id is left out.
        return response.putJSArray("fields", paramsArrayJS)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            ObjectArrayItem(
                (createTypedArrayList(ParameterData.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList " + ParameterData::class.java.simpleName + " , got null")
                    )
                    ArrayList<ParameterData>()
                }).map { ParameterController(it) }
            ).apply {
                id = readString() ?: throw IllegalStateException("Expected String, got null")
            }
        } }
    }
}
