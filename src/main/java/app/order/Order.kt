/*
 * Holds an order's display text and image list as a Parcelable value with structural equality.
 * writeToParcel writes the text and then the string list, and reading back has to follow that same
 * order.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.parcels.KindedParcelCreator

class Order(val displayText: String, val images: ArrayList<String>): Parcelable{
    companion object{ @JvmField val CREATOR = KindedParcelCreator(8) as Parcelable.Creator<Order> }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayText)
        dest.writeStringList(images)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Order) return false
        if (displayText != other.displayText) return false
        // ArrayList equality is used, so two orders match only with the same strings in the same
        // order.
        if (images != other.images) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayText.hashCode()
        // The hash is built from both fields so that it agrees with equals.
        result = 31 * result + images.hashCode()
        return result
    }
    override fun toString(): String {
        return "Order(displayText=$displayText, images=$images)"
    }
}
