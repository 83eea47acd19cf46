/*
 * Holds the display state of an accent badge and writes it to a Parcel field by field. The CREATOR
 * used to read it back comes from PeriodParcelCreator.
 */
package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator
import corners.BadgeCornerStyle

data class BadgeAccentUiModel(
	val text : String?,
	val hasIndicator : Boolean,
	val size : BadgeAccentVariant,
	val color : BadgeAccentColor,
	val form : BadgeAccentShape,
	val maxLines : Int,
	val textOverflow : BadgeCornerStyle,
) : Parcelable {
	companion object {
		/**
		 * Copies every field of badgeState except text, which is replaced. It works like copy(text
		 * = text) but is callable as a static method from Java.
		 */
		@JvmStatic
		fun withText(
			badgeState : BadgeAccentUiModel,
			text : String?,
		) = BadgeAccentUiModel(
			text = text,
			hasIndicator = badgeState.hasIndicator,
			size = badgeState.size,
			color = badgeState.color,
			form = badgeState.form,
			maxLines = badgeState.maxLines,
			textOverflow = badgeState.textOverflow,
		)

		@JvmField val CREATOR : Parcelable.Creator<BadgeAccentUiModel> = PeriodParcelCreator(14) as Parcelable.Creator<BadgeAccentUiModel>
	}

	/**
	 * The CREATOR must read fields back in this exact write order.
	 */
	override fun writeToParcel(dest : Parcel, flags : Int) = dest.run {
		writeString(text)
		// Writes 1 when hasIndicator is true; otherwise takeIf yields null and 0 is written.
		writeInt(1.takeIf { hasIndicator } ?: 0)
		size.writeToParcel(dest, flags)
		color.writeToParcel(dest, flags)
		form.writeToParcel(dest, flags)
		writeInt(maxLines)
		textOverflow.writeToParcel(dest, flags)
	}

	override fun describeContents() = 0
}
