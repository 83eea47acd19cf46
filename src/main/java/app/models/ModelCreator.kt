package app.models

import account5.Account
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The parcel creator that account5.Account names as its companion's creator (kind 11). Account is
 * @Parcelize, so kind 11 reads it with the creator Parcelize generates, in the order Parcelize
 * writes its fields.
 */
class ModelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        11 -> parcelableCreator<Account>().createFromParcel(parcel)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        11 -> arrayOfNulls<Account>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as Array<Any?>
}
