/*
 * Describes a dependency between payment parameters: the ids in parameters and how they relate,
 * given by type. getState sends the type as its serverValue, while writeToParcel stores it as an
 * enum ordinal.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator
import kz.garroro.mobile.modules.payments.common.model.DependencyType

data class Dependency(
    val parameters: List<String>,
    val type: DependencyType
) : Parcelable, StateHolder {

    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putList("parameters", parameters)
            obj.putNonBlankString("type", type.serverValue)

            return obj
        }

    /**
     * The type is stored by ordinal, so reordering the DependencyType constants changes what
     * existing parcels mean.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(parameters)
        if (type == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(type.ordinal)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = DispatchingCreator<Dependency>(26)

        val FACTORY = ResponseMapper(23) as (JSObject) -> Dependency
    }
}
