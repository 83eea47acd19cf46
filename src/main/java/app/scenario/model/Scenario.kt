/*
 * Parcelable scenario made of a string id and its list of actions, written as the id, the action
 * count and each action inline, then read back in the same order.
 */
package app.scenario.model

import android.os.Parcel
import android.os.Parcelable

public class Scenario(public val id: String, public val actions: ArrayList<Action>) :
    Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // With 3 actions this writes 3 and then three Action records. createFromParcel reads 3 and
        // calls Action.CREATOR three times.
        dest.writeInt(actions.size)
        for (action in actions) {
            action.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @field:JvmField
        public val CREATOR: Parcelable.Creator<Scenario> = object : Parcelable.Creator<Scenario> {
            override fun createFromParcel(parcel: Parcel): Scenario {
                val id = parcel.readString()!!
                val size = parcel.readInt()
                val actions = ArrayList<Action>(size)
                repeat(size) { actions.add(Action.CREATOR.createFromParcel(parcel)) }
                return Scenario(id, actions)
            }

            override fun newArray(size: Int): Array<Scenario?> = arrayOfNulls(size)
        }
    }
}
