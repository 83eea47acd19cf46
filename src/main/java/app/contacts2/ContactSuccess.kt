/*
 * Wraps a Contact as a parcelable success result whose parcel holds only the contact's own fields,
 * written by the contact itself.
 */
package app.contacts2

import android.os.Parcel
import android.os.Parcelable
import app.ui.items.Contact
import app.model2.DispatchingCreator
import app.contacts2.ParcelableModel

data class ContactSuccess(
    val contact: Contact
) : ParcelableModel() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactSuccess> = DispatchingCreator<ContactSuccess>(17)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Success(contact=$contact)"
    }

    /**
     * Only the contact's data is written, so reading it back must expect a Contact and nothing
     * else.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        contact.writeToParcel(dest, flags)
    }
}
