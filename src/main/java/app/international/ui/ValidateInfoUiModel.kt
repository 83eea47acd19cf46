/*
 * Holds an optional title and description with a list of actions, parceled as two strings that may
 * be null, then the action count and each action.
 */
package app.international.ui

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ValidateInfoUiModel(
    val title: String?,
    val description: String?,
    val actions: ArrayList<ActionUiModel>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        ArrayList<ActionUiModel>().apply {
            // parcelableCreator finds the CREATOR of ActionUiModel, so each action is read with
            // the layout its writeToParcel produced. A count of 0 leaves the list empty.
            repeat(parcel.readInt()) { add(parcelableCreator<ActionUiModel>().createFromParcel(parcel)) }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(description)
            writeInt(actions.size)
            actions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ValidateInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): ValidateInfoUiModel =
            ValidateInfoUiModel(parcel)

        override fun newArray(size: Int): Array<ValidateInfoUiModel?> = arrayOfNulls(size)
    }
}
