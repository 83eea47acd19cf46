/*
 * A BaseItem for a permission that carries its own banner text: a title, a description, a button
 * title and an optional icon URL. getAction returns the permission, and writeToParcel lays out the
 * five values as strings.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import audio.AudioSource2
import app.parcel3.ParcelFactory

data class RemotePermission(
    val permission: AudioSource2,
    val title: String,
    val description: String,
    val buttonTitle: String,
    val iconUrl: String?,
) : BaseItem() {
    /** BaseItem's permission (its getAction). */
    override fun getAction(): AudioSource2 = permission

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Remote(permission=" + permission + ", title=" + title + ", description=" + description +
            ", buttonTitle=" + buttonTitle + ", iconUrl=" + iconUrl + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(permission.name)
        writeString(title)
        writeString(description)
        writeString(buttonTitle)
        // iconUrl is the only nullable field, and writeString accepts null. The order of these
        // five writes is the order a reader must use.
        writeString(iconUrl)
    }

    companion object CREATOR : Parcelable.Creator<RemotePermission> by ParcelFactory(4)
}
