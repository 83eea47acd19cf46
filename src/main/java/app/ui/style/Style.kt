/*
 * Holds three optional colour strings for text, background and marker. They are compared field by
 * field and written to a Parcel as three nullable strings.
 */
package app.ui.style

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

class Style(
		val textColor: String?,
		val backgroundColor: String?,
		val markerColor: String?
) : Parcelable {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Style) return false
		if (textColor != other.textColor) return false
		if (backgroundColor != other.backgroundColor) return false
		if (markerColor != other.markerColor) return false
		return true
	}

	override fun hashCode(): Int {
		var result = textColor?.hashCode() ?: 0
		result = 31 * result + (backgroundColor?.hashCode() ?: 0)
		result = 31 * result + (markerColor?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "Style(textColor=$textColor, backgroundColor=$backgroundColor, markerColor=$markerColor)"
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The fields go in this order, and PartOriginMessageUiModel writes them inline after its
	 * presence flag, so the CREATOR must read them back in the same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(textColor)
		dest.writeString(backgroundColor)
		dest.writeString(markerColor)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Style> = ParcelCreator<Style>(13)
	}
}
