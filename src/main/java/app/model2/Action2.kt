/*
 * Holds one nullable action string as a ParcelableEvent, and equals, hashCode, toString and
 * writeToParcel all work from that single value.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

class Action2(
    val action: String?
) : ParcelableEvent() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Action2) {
            return false
        }

        if (this.action != other.action) {
            return false
        }
        return true
    }

    /**
     * Kotlin's nullable hashCode gives 0 for a null action, so two instances with a null action
     * are equal and also hash alike.
     */
    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("Action(")
            append("action=")
            append(action)
            append(")")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
    }

    companion object {
        /**
         * This creator is the one shared by these classes, given 5. Reading back must take exactly
         * one string, to match writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Action2> = DispatchingCreator(5)
    }
}
