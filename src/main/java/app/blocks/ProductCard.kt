/*
 * Carries an optional card type string, written as one possibly null string and rebuilt by
 * BlockCreator index 2.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable

data class ProductCard(val type: String?) : ContentBlock() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<ProductCard> by BlockCreator(2) as Parcelable.Creator<ProductCard>
}
