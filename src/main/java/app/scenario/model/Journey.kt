/*
 * Parcelable journey made of a string id and an ordered list of scenarios. It is the root of the
 * nested Journey, Scenario, Action, Checkpoint and Precondition parcel tree, where each list is
 * written as a count followed by its items inline.
 */
package app.scenario.model

import android.os.Parcel
import android.os.Parcelable

public class Journey(public val id: String, public val scenarios: ArrayList<Scenario>) :
    Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The size prefix tells createFromParcel how many Scenario records to read back.
        dest.writeInt(scenarios.size)
        for (scenario in scenarios) {
            scenario.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @field:JvmField
        public val CREATOR: Parcelable.Creator<Journey> = object : Parcelable.Creator<Journey> {
            override fun createFromParcel(parcel: Parcel): Journey {
                // readString is non-null asserted, so a null id in the parcel throws here.
                val id = parcel.readString()!!
                val size = parcel.readInt()
                val scenarios = ArrayList<Scenario>(size)
                repeat(size) { scenarios.add(Scenario.CREATOR.createFromParcel(parcel)) }
                return Journey(id, scenarios)
            }

            override fun newArray(size: Int): Array<Journey?> = arrayOfNulls(size)
        }
    }
}
