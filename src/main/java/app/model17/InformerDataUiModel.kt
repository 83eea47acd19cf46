/*
 * Parcelable informer model: title, description, an InformerIcon status, a status-icon flag and an
 * optional button. The parcel layout is two strings, the status as a class-tagged parcelable, the
 * flag as an int, and then a 1/0 marker followed by the button's fields inline. equals and
 * hashCode cover all five properties by value.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable
import app.ui.models.InformerIcon

class InformerDataUiModel(
    val title: String?,
    val description: String?,
    val status: InformerIcon,
    val showStatusIcon: Boolean,
    val button: InformerButtonUiModel?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // writeParcelable records the InformerIcon class, and the reader restores it with that
        // class's loader and asserts non-null, since status is a non-null property.
        dest.writeParcelable(status, flags)
        // The flag is stored as 1 or 0, and on read any nonzero value is true.
        dest.writeInt(if (showStatusIcon) 1 else 0)
        when {
            button != null -> {
                dest.writeInt(1)
                button.writeToParcel(dest, flags)
            }

            else -> dest.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformerDataUiModel) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (status != other.status) return false
        if (showStatusIcon != other.showStatusIcon) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the flag always changes the
        // hash.
        result = 31 * result + showStatusIcon.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InformerDataUiModel(" +
            "title=$title, " +
            "description=$description, " +
            "status=$status, " +
            "showStatusIcon=$showStatusIcon, " +
            "button=$button)"
    }

    companion object CREATOR : Parcelable.Creator<InformerDataUiModel> {
        override fun createFromParcel(parcel: Parcel): InformerDataUiModel {
            return InformerDataUiModel(
                title = parcel.readString(),
                description = parcel.readString(),
                status = parcel.readParcelable<InformerIcon>(InformerIcon::class.java.classLoader)!!,
                showStatusIcon = parcel.readInt() != 0,
                button = when {
                    // The marker int is consumed first, and the button's fields are read only when
                    // it is nonzero; this matches the inline write with no class name.
                    parcel.readInt() != 0 -> InformerButtonUiModel.createFromParcel(parcel)
                    else -> null
                }
            )
        }

        override fun newArray(size: Int): Array<InformerDataUiModel?> = arrayOfNulls(size)
    }
}
