package app.ui.levels

import android.os.Parcel
import android.os.Parcelable
import app.message2.ParcelCreator
import app.model16.ResponseParser
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

/**
 * Parcelable profile; the four strings are written first, then each nullable Int in declaration
 * order.
 */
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
     * Name-only form; every other field is null and is written as -1 markers.
     */
    constructor(
        firstName: String?,
        lastName: String?
    ): this(firstName, lastName, null, null, null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        dest.writeString(this.email)
        dest.writeString(this.phone)

        // A null number is written as -1; a present one goes through a_2.z with 1, so a reader
        // must tell these apart by that leading int.
        if (this.age == null) {
            dest.writeInt(-1)
        } else {
            a_2.z(dest, 1, this.age)
        }

        if (this.height == null) {
            dest.writeInt(-1)
        } else {
            a_2.z(dest, 1, this.height)
        }

        if (this.weight == null) {
            dest.writeInt(-1)
        } else {
            a_2.z(dest, 1, this.weight)
        }

        if (this.score == null) {
            dest.writeInt(-1)
        } else {
            a_2.z(dest, 1, this.score)
        }

        if (this.rank == null) {
            dest.writeInt(-1)
        } else {
            a_2.z(dest, 1, this.rank)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileDetails> = ParcelCreator(2) as Parcelable.Creator<ProfileDetails>
        @JvmField
        val FACTORY = ResponseParser(18)
    }
}
