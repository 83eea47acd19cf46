/*
 * Models a subscription parameter: its id, its current value and the options that can be chosen.
 * READER reads it from server JSON, toJSObject writes it back, and it travels between Android
 * components as a Parcel. CREATOR reads the fields in the order writeToParcel writes them: id,
 * value, then the typed option list.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import java.util.ArrayList
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionParameter(
    val id: String,
    val value: String,
    val options: List<Option> = listOf()
) : KParcelable, JSConvertible {

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            SubscriptionParameter(
                id = source.readString() ?: error("Expected String, got null"),
                value = source.readString() ?: error("Expected String, got null"),
                // a missing list is logged and replaced by an empty one
                options = source.createTypedArrayList(Option.CREATOR) ?: run {
                    // The exception is only handed to the logger, not thrown, so decoding goes on.
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${Option::class.java.simpleName} , got null")
                    )
                    ArrayList<Option>()
                }
            )
        }

        val READER: (JSObject) -> SubscriptionParameter = {
            SubscriptionParameter(
                id = it.getString("id"),
                value = it.getString("value"),
                options = it.getObjectArrayOpt("options", Option.READER) ?: listOf()
            )
        }
    }

    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString("id", id)
            it.putString("value", value)
            it.putObjectArray("options", options)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(value)
        // Pairs with createTypedArrayList(Option.CREATOR) in CREATOR.
        dest.writeTypedList(options)
    }

}
