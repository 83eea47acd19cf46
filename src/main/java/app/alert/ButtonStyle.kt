package app.alert

import android.os.Parcel
import android.os.Parcelable

/**
 * The look of an alert's button; [dsStyle] is the design system button style the alert measures
 * and draws it with. DEFAULT is the accent button, TERTIARY the plain (ghost) one, DESTRUCTIVE the
 * red one (a lone destructive button is shown as DEFAULT, see AlertBuilder.build). Parcelled by
 * name (ParcelCreator kind 18 reads it back with valueOf).
 */
enum class ButtonStyle(val dsStyle: model.mode.ButtonStyle) : Parcelable {
    DEFAULT(model.mode.ButtonStyle.ACCENT),
    TERTIARY(model.mode.ButtonStyle.GHOST),
    DESTRUCTIVE(model.mode.ButtonStyle.DESTRUCTIVE);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonStyle> = ParcelCreator(18) as Parcelable.Creator<ButtonStyle>
    }
}
