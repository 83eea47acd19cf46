package entrance.password

import android.os.Parcel
import android.os.Parcelable
import app.categories.ModelCreator

/**
 * Parcelable arguments for the set-password screen; the view type is written by its enum name, so
 * renaming a constant breaks restoring saved state.
 */
class SetPasswordArgs(
	val policyText: String?,
	val viewType: ScenarioStatus,
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(policyText)
		dest.writeString(viewType.name)
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SetPasswordArgs> = ModelCreator(10)
	}
}
