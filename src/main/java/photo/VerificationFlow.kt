/*
 * Carries a verification session across Android Parcels: its display settings, its regular and
 * hard step journeys, the required flag, the username and the agreement URL. writeToParcel writes
 * the fields in a fixed order. The CREATOR must read them back in that same order, so any field
 * change has to be made on both sides.
 */
package photo

import app.filter.DisplaySettings
import app.flow.callbacks.ParcelCreator
import app.scenario.model.Journey
import android.os.Parcel
import android.os.Parcelable
import transfer.action.ActionParser

class VerificationFlow(
    val sessionKey: String?,
    val config: DisplaySettings,
    val steps: List<Journey>,
    val hardSteps: List<Journey>,
    val required: Boolean,
    val username: String,
    val agreementUrl: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionKey)
        config.writeToParcel(dest, flags)
        // The list size is written first, then the loop writes every element in turn.
        val stepsIterator = steps.also { dest.writeInt(it.size) }.iterator()
        while (stepsIterator.hasNext()) {
            (stepsIterator.next() as Journey).writeToParcel(dest, flags)
        }
        val hardStepsIterator = hardSteps.also { dest.writeInt(it.size) }.iterator()
        while (hardStepsIterator.hasNext()) {
            (hardStepsIterator.next() as Journey).writeToParcel(dest, flags)
        }
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (required) 1 else 0)
        dest.writeString(username)
        dest.writeString(agreementUrl)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<VerificationFlow> =
            ParcelCreator(29) as Parcelable.Creator<VerificationFlow>

        @JvmField
        val PARSER = ActionParser.verificationFlow
    }
}
