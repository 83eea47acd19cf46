package app.promo

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

/**
 * One banner card of the redesigned promo carousel: PromoWidgetRedesign builds one for each banner
 * of the carousel and AdBannerCarouselItem draws it. Parcelled field by field in declaration order,
 * the placement by its own writer and the flag as an int, as TypedParcelCreator kind 5 reads it.
 */
data class ActionHandler(
    val text: String?,
    val image: String?,
    val title: String?,
    val subtitle: String?,
    val actionText: String?,
    val deeplink: String?,
    val analyticsKey: String?,
    val promoPlacement: PromoPlacement,
    val isEnabled: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(image)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(actionText)
        dest.writeString(deeplink)
        dest.writeString(analyticsKey)
        promoPlacement.writeToParcel(dest, flags)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionHandler> = TypedParcelCreator<ActionHandler>(5)
    }
}
