package app.ui.items

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

data class Contact(
    val id: Long?,
    val name: String,
    val phoneNumber: String,
    val avatar: Uri?,
) : Parcelable {

    /**
     * [phoneNumber] as the contact-pick results read it (app.miniapp.PhoneNumberPickHandler passes it on as
     * "phoneNumber"; OptionsListener's contact kind sets it as the payment parameter's value).
     */
    val phone: String
        get() = phoneNumber

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match what CREATOR reads back, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 or 0 flag goes before the id, so a null id can be told apart from a stored value.
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeParcelable(avatar, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = ModelParcelCreator(5) as Parcelable.Creator<Contact>
    }
}
