package app.promo

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a promo banner is placed; parcelled by constant name, so renaming a constant breaks
 * parcels written before the rename.
 */
enum class PromoPlacement : Parcelable {
    MAIN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoPlacement> = object : Parcelable.Creator<PromoPlacement> {
            override fun createFromParcel(source: Parcel): PromoPlacement = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<PromoPlacement?> = arrayOfNulls(size)
        }
    }
}
