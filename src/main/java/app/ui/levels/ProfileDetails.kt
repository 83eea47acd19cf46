/*
 * Holds a person's profile fields and writes them to an Android parcel in a fixed order that
 * CREATOR must mirror. Instances can also be built from a JSON object through FACTORY. The
 * nine-argument constructor is primary, and the two-name constructor leaves every other field
 * null.
 */
package app.ui.levels

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.message2.ParcelCreator
import app.model16.ResponseParser

class ProfileDetails(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?,
    val age: Int?,
    val height: Int?,
    val weight: Int?,
    val score: Int?,
    val rank: Int?
) : Parcelable {
    /**
     * Builds a profile from names only, so email, phone and all five numbers start null and each
     * of those numbers parcels as -1.
     */
    constructor(
        firstName: String?,
        lastName: String?
    ): this(firstName, lastName, null, null, null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The four strings come first in declared order, then the five optional ints; for example, age
     * 30 writes 1 then 30, while a null height writes only -1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        dest.writeString(this.email)
        dest.writeString(this.phone)

        // A null number is written as -1; a present one is written after a leading 1, so a reader
        // must tell these apart by that leading int.
        if (this.age == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(this.age)
        }

        if (this.height == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(this.height)
        }

        if (this.weight == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(this.weight)
        }

        if (this.score == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(this.score)
        }

        if (this.rank == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(this.rank)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileDetails> = ParcelCreator<ProfileDetails>(2)
        @JvmField
        val FACTORY = ResponseParser(18) as (JSObject) -> ProfileDetails
    }
}
