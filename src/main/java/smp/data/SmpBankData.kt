/*
 * Parcelable pair of a bank name and an icon URL.
 */
package smp.data

import app.parcel3.ParcelFactory
import android.os.Parcel
import android.os.Parcelable

data class SmpBankData(

	val bankName: String,
	val iconUrl: String

) : Parcelable
{
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int)
	{
		// Fields are written in declaration order, and a parcel reader must read them back in that
		// same order.
		dest.writeString(bankName)
		dest.writeString(iconUrl)
	}

	companion object
	{
		@Suppress("UNCHECKED_CAST")
		@JvmField val CREATOR: Parcelable.Creator<SmpBankData> = ParcelFactory(15)
	}
}
