package app.blocks3

import android.os.Parcel
import android.os.Parcelable

/**
 * A backdrop dialog's choice: the link [value] of the button pressed, with the pattern the opener
 * gave as the dialog's response key (e.g. "action://transfers/(.*)"). A link that matches the
 * pattern names an action of the opener's own screen (the pattern's first group); any other link
 * is opened as a deep link.
 */
class DialogResultWithPattern(val value: String, val patternString: String) : ParcelableState() {

    constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty())

    val pattern: String
        get() = patternString

    /** The link chosen ([value]). */
    val payload: String
        get() = value

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(patternString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResultWithPattern> = object : Parcelable.Creator<DialogResultWithPattern> {
            override fun createFromParcel(source: Parcel) = DialogResultWithPattern(source)

            override fun newArray(size: Int): Array<DialogResultWithPattern?> = arrayOfNulls(size)
        }
    }
}
