/*
 * Holds two nav bar flags for a skeleton screen and parcels them as two ints, isTransparent first
 * and then hasTitle.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.mapping.JsonModelMapper
import app.parcel3.ParcelFactory

data class SkeletonNavBar(
	val isTransparent: Boolean,
	val hasTitle: Boolean
): Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Each boolean becomes 1 for true or 0 for false, so a reader must read them in this
		// order.
		dest.writeInt(if(isTransparent) 1 else 0)
		dest.writeInt(if(hasTitle) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SkeletonNavBar> = ParcelFactory(22)

		@JvmField
		val FACTORY = JsonModelMapper(23)
	}
}
