/*
 * Event pairs an event type with a navigation choice, an optional action id and an amount-clear
 * flag, and converts both ways through Parcel and JSObject. For a Parcel, the enums are written as
 * ordinals and the flag as 1 or 0, and CREATOR must read the fields in exactly the order
 * writeToParcel writes them. For JSON, READER requires a known type string but defaults navigation
 * to STAY and amountClear to false, while toJSObject writes the enums back as server strings.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class Event(
    val type: EventType,
    val navigation: NavigationType = NavigationType.STAY,
    val actionId: String?,
    val amountClear: Boolean = false
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An ordinal is only an index into the enum's declaration order, so writer and reader must
        // share the same constant order.
        dest.writeInt(type.ordinal)
        dest.writeInt(navigation.ordinal)
        dest.writeString(actionId)
        dest.writeInt(if (amountClear) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            override fun newArray(size: Int) = arrayOfNulls<Event?>(size)

            override fun createFromParcel(source: Parcel) = Event(
                type = source.readInt().let {
                    // A value of -1 fails the check with IllegalStateException, and any other
                    // out-of-range ordinal fails on the array index.
                    check(it != -1) { "Expected ${EventType::class.java.simpleName}, got null" }
                    EventType.values()[it]
                },
                navigation = source.readInt().let {
                    check(it != -1) { "Expected ${NavigationType::class.java.simpleName}, got null" }
                    NavigationType.values()[it]
                },
                actionId = source.readString(),
                amountClear = source.readInt().let {
                    check(it != -1) { "Expected Int, not null" }
                    // Only 1 reads as true; 0 or any other value reads as false.
                    it == 1
                }
            )
        }

        val READER: (JSObject) -> Event = {
            Event(
                type = EventType.fromStringValue(it.getString("type"))
                    ?: throw JSException("type", "Cannot find value for key: 'type' in EventType"),
                navigation = NavigationType.fromStringValue(it.getStringOpt("navigation")) ?: NavigationType.STAY,
                actionId = it.getStringOpt("actionId"),
                amountClear = it.getBooleanOpt("amountClear") ?: false
            )
        }
    }

    override fun toJSObject() = JSObject().apply {
        putString("type", type.serverValue)
        putString("navigation", navigation.serverValue)
        putString("actionId", actionId)
        putBoolean("amountClear", amountClear)
    }
}
