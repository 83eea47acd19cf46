/*
 * Carries a message's text, optional image URI and optional Style for the UI, and flattens them
 * into a Parcel. Equality and hash cover all three fields.
 */
package app.ui.style

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

class PartOriginMessageUiModel(
		val text: String,
		val imageUri: String?,
		val style: Style?
) : Parcelable {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PartOriginMessageUiModel) return false
		if (text != other.text) return false
		if (imageUri != other.imageUri) return false
		if (style != other.style) return false
		return true
	}

	override fun hashCode(): Int {
		var result = text.hashCode()
		result = 31 * result + (imageUri?.hashCode() ?: 0)
		result = 31 * result + (style?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "PartOriginMessageUiModel(text=$text, imageUri=$imageUri, style=$style)"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(text)
		dest.writeString(imageUri)
		// A 0 or 1 flag precedes the style so a reader knows whether Style fields follow. The
		// CREATOR must read text, imageUri, the flag and the style in this order.
		if (style == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			style.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<PartOriginMessageUiModel> = ParcelCreator<PartOriginMessageUiModel>(12)
	}
}
