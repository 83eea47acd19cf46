/*
 * Carries an event's type, navigation action, optional action id and amount-clear flag, and moves
 * them in two ways. getState writes them into a JSObject, using each enum's serverValue.
 * writeToParcel and the Parcel constructor copy them through an Android Parcel, and both must keep
 * the same field order: type ordinal, navigation ordinal, action id, then flag.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import kz.garroro.mobile.modules.payments.common.model.EventType

data class Event(
    val type: EventType,
    val navigation: ActionType,
    val actionId: String?,
    val amountClear: Boolean,
) : Parcelable, StateHolder {
    /**
     * Both enums are rebuilt by using the stored int as an index into values(), so an int outside
     * the current range throws ArrayIndexOutOfBoundsException.
     */
    constructor(parcel: Parcel) : this(
        type = EventType.values()[parcel.readInt()],
        navigation = ActionType.values()[parcel.readInt()],
        actionId = parcel.readString(),
        amountClear = parcel.readInt() != 0
    )

    override fun getState() = JSObject().apply {
        putNonBlankString("type", type.serverValue)
        putNonBlankString("navigation", navigation.serverValue)
        putNonBlankString("actionId", actionId)
        putBoolean("amountClear", amountClear)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeInt(navigation.ordinal)
        parcel.writeString(actionId)
        parcel.writeInt(if (amountClear) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        /** Reads an event from its JSON form. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val FACTORY = PaymentMapper(0) as (JSObject) -> Event

        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
