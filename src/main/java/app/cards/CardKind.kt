package app.cards

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

/**
 * A card's kind, parcelled by name: TypedParcelCreator kind 18 reads it back with valueOf.
 * Nothing in the tree names its values, so it declares none.
 */
enum class CardKind : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardKind> = TypedParcelCreator(18)
    }
}
