/*
 * Parcelable arguments for the set-password screen: optional policy text and the scenario status
 * that selects the screen's title, analytics events and the status passed back to the flow.
 */
package entrance.password

import android.os.Parcel
import android.os.Parcelable

class SetPasswordArgs(
	val policyText: String?,
	val viewType: ScenarioStatus,
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(policyText)
		// The enum goes in by name, so CREATOR rebuilds it with valueOf, which throws if the
		// stored name matches no constant.
		dest.writeString(viewType.name)
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SetPasswordArgs> = object : Parcelable.Creator<SetPasswordArgs> {
			// Reads back what writeToParcel wrote: the policy text, then the view type by name.
			override fun createFromParcel(source: Parcel) = SetPasswordArgs(source.readString(), ScenarioStatus.valueOf(source.readString()!!))

			override fun newArray(size: Int) = arrayOfNulls<SetPasswordArgs>(size)
		}
	}
}
