/*
 * Describes a list of parameter names tagged with a DependencyType. Like Constraints, it
 * round-trips through a Parcel via writeToParcel and CREATOR, and through JSON via toJSObject and
 * READER. In JSON the type is stored as the enum's serverValue.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum

data class Dependency(
    val parameters: List<String>,
    val type: DependencyType
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(parameters)
        writeEnum(type)
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putStringArray(FLD_PARAMETERS, parameters)
        putString(FLD_TYPE, type.serverValue)
    }

    companion object {
        private const val FLD_PARAMETERS = "parameters"
        private const val FLD_TYPE = "type"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Dependency> {
            override fun createFromParcel(source: Parcel) = Dependency(
                source.createStringArrayList() ?: ArrayList<String>().also {
                    // A null list is logged and replaced by an empty one, so the object is still
                    // built instead of reading failing.
                    Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                },
                source.readEnumExt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Dependency>(size)
        }

        /**
         * An unknown type string throws JSException, because fromStringValue returns null for it;
         * toJSObject writes serverValue, so this class's own output always reads back.
         */
        val READER: (JSObject) -> Dependency = { obj ->
            Dependency(
                obj.getStringArray(FLD_PARAMETERS),
                DependencyType.fromStringValue(obj.getString(FLD_TYPE))
                    ?: throw JSException(FLD_TYPE, "Cannot find value for key: 'type' in DependencyType")
            )
        }
    }
}
