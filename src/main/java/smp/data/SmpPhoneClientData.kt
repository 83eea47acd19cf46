/*
 * Parcelable phone-client description written field by field into a Parcel, ending with an
 * optional string map.
 */
package smp.data

import app.parcel3.ParcelFactory
import android.os.Parcel
import android.os.Parcelable

data class SmpPhoneClientData(

	val accountType: String,

	val iconUrl: String,

	val description: String,

	val clientName: String,

	val showMessageField: Boolean,

	val validateRequestParams: HashMap <String, String> ?

) : Parcelable
{
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		dest.writeString(accountType)
		dest.writeString(iconUrl)
		dest.writeString(description)
		dest.writeString(clientName)
		// The flag is stored as an Int, 1 for true and 0 for false.
		dest.writeInt(if (showMessageField) 1 else 0)
		// Nothing is written when there are no params
		if (validateRequestParams != null) {
			// The map is written as its size, then alternating keys and values; for example, two
			// entries give 2, k1, v1, k2, v2.
			dest.writeInt(validateRequestParams.size)
			for (entry in validateRequestParams)
			{
				dest.writeString(entry.key)
				dest.writeString(entry.value)
			}
		}
	}

	companion object
	{
		@Suppress("UNCHECKED_CAST")
		@JvmField val CREATOR: Parcelable.Creator<SmpPhoneClientData> = ParcelFactory(16)
	}
}
