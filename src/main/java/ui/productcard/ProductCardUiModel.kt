/*
 * A Parcelable UI model for a product card with a required title and price, several optional
 * strings, and an optional list of badges. equals and hashCode cover all eight fields.
 * writeToParcel writes the fields in declaration order for ParcelCreator(11) to read back in the
 * same order.
 */
package ui.productcard

import app.flow.callbacks.ParcelCreator
import android.os.Parcel
import android.os.Parcelable

class ProductCardUiModel(
    val imageUrl: String?,
    val title: String,
    val subtitle: String?,
    val price: String,
    val launchUrl: String?,
    val label: String?,
    val period: String?,
    val badges: ArrayList<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductCardUiModel) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (price != other.price) return false
        if (launchUrl != other.launchUrl) return false
        if (label != other.label) return false
        if (period != other.period) return false
        // Badges compare by content and order through ArrayList equality, so two separate lists
        // holding the same badges count as equal.
        if (badges != other.badges) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's Any?.hashCode(), so a card with only title and
        // price set still hashes without throwing.
        var result = imageUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + launchUrl.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + badges.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductCardUiModel(imageUrl=$imageUrl, title=$title, subtitle=$subtitle, price=$price, launchUrl=$launchUrl, label=$label, period=$period, badges=$badges)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(price)
        dest.writeString(launchUrl)
        dest.writeString(label)
        dest.writeString(period)
        // writeStringList takes null and writes a length of -1 for it, which keeps a null badge
        // list distinct from an empty one.
        dest.writeStringList(badges)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCardUiModel> = ParcelCreator(11) as Parcelable.Creator<ProductCardUiModel>
    }
}
