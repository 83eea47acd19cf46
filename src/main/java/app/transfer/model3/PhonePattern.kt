/*
 * Describes one phone-number pattern (mask, optional regex, enabled flag, optional alert) and
 * flattens it into a Parcel. CREATOR rebuilds it through the constructor, and FACTORY builds it
 * from a JSObject.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.model16.MileVelModel

data class PhonePattern(
	val name: String,
	val countryCode: String,
	val mask: String,
	val iconUrl: String?,
	val regex: String?,
	val isEnabled: Boolean,
	val description: String?,
	val alert: MileVelModel?,
) : Parcelable {
	/** [alert] under the name the pattern list's click reads it by for a disabled pattern. */
	val showAlert: MileVelModel?
		get() = alert

	override fun describeContents(): Int = 0

	/**
	 * Fields are written in constructor order. Parcel accepts the nullable strings and the
	 * nullable alert as they are.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(name)
		writeString(countryCode)
		writeString(mask)
		writeString(iconUrl)
		writeString(regex)
		writeInt(if (isEnabled) 1 else 0)
		writeString(description)
		writeParcelable(alert, flags)
	}

	companion object {
		@JvmField val CREATOR = parcelableCreator(::PhonePattern)

		@Suppress("UNCHECKED_CAST")
		@JvmField val FACTORY = ModelFactory(16) as (JSObject) -> PhonePattern
	}
}
