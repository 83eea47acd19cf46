package app.cards

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

/**
 * A card's kind as the redesigned transfer widgets carry it through a Parcel (TypedParcelCreator
 * kind 18 reads it back by name with valueOf). No code in the tree names a kind: no caller writes
 * or compares one, so no constant is declared here; a name read from a Parcel that no constant
 * has fails in valueOf.
 */
enum class CardKind : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardKind> = TypedParcelCreator<CardKind>(18)
    }
}
