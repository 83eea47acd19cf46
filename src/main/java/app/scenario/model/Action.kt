/*
 * Parcelable action made of a FaceCheckCode, an order number, a list of checkpoints and a
 * precondition, each written inline into one parcel.
 */
package app.scenario.model

import android.os.Parcel
import android.os.Parcelable

public class Action(
    public val code: FaceCheckCode,
    public val order: Int,
    public val checkpoints: ArrayList<Checkpoint>,
    public val precondition: Precondition
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * Writes the enum name, order, checkpoint count, each checkpoint and then the precondition.
     * createFromParcel reads in this same sequence, so both methods must change together.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code.name)
        dest.writeInt(order)
        dest.writeInt(checkpoints.size)
        for (checkpoint in checkpoints) {
            checkpoint.writeToParcel(dest, flags)
        }
        precondition.writeToParcel(dest, flags)
    }

    public companion object {
        @field:JvmField
        public val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                // valueOf throws if the parcel holds a name that is not in FaceCheckCode.
                val code = FaceCheckCode.valueOf(parcel.readString()!!)
                val order = parcel.readInt()
                // This is the count prefix. For 2 checkpoints it reads 2, then two Checkpoint
                // records, then the Precondition.
                val size = parcel.readInt()
                val checkpoints = ArrayList<Checkpoint>(size)
                repeat(size) { checkpoints.add(Checkpoint.CREATOR.createFromParcel(parcel)) }
                return Action(code, order, checkpoints, Precondition.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }
}
