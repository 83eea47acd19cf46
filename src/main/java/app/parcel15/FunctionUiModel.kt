/*
 * Carries a nullable name and url as an ActionUiModel that can pass through an Android Parcel,
 * writing the two strings and reading them back in the same order.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable

data class FunctionUiModel(
    val name: String?,
    val url: String?,
) : ActionUiModel() {

    /**
     * Reads name and then url, in the order writeToParcel writes them; swapping the two reads
     * would swap the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String = "Function(name=$name, url=$url)"

    companion object CREATOR : Parcelable.Creator<FunctionUiModel> {
        override fun createFromParcel(parcel: Parcel): FunctionUiModel = FunctionUiModel(parcel)

        override fun newArray(size: Int): Array<FunctionUiModel?> = arrayOfNulls(size)
    }
}
