/*
 * Holds the display state of a product badge, with defaults for shape, line limit, overflow style
 * and animation. It writes itself to a Parcel in declaration order.
 */
package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator
import corners.BadgeCornerStyle

data class BadgeProductUiModel(
	val text : String?,
	val type : BadgeKind,
	val size : BadgeSize,
	val form : BadgeShape = BadgeShape.PILL,
	val maxLines : Int = Int.MAX_VALUE,
	val textOverflow : BadgeCornerStyle = BadgeCornerStyle.VISIBLE,
	val isAnimated : Boolean = false,
) : Parcelable {
	companion object {
		@JvmField val CREATOR : Parcelable.Creator<BadgeProductUiModel> = PeriodParcelCreator(18) as Parcelable.Creator<BadgeProductUiModel>
	}

	override fun writeToParcel(dest : Parcel, flags : Int) = dest.run {
		writeString(text)
		type.writeToParcel(dest, flags)
		size.writeToParcel(dest, flags)
		form.writeToParcel(dest, flags)
		writeInt(maxLines)
		textOverflow.writeToParcel(dest, flags)
		// isAnimated is written last as 1 or 0, so a reader must take it after textOverflow.
		writeInt(1.takeIf { isAnimated } ?: 0)
	}

	override fun describeContents() = 0
}
