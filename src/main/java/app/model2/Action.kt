/*
 * Wraps one nullable action string as a parcelable item whose equality, hash and text form all
 * rest on that string. Writing stores only the string, and reading is left to the creator built
 * with kind 0.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

class Action(
    val action: String?
): ParcelableItem(){
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = DispatchingCreator<Action>(0) as Parcelable.Creator<Action>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Action) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return action?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Action(action=$action)"
    }
}
