/*
 * Holds hint text, a ClassifierType state and a ClassifierRef for the right side. In the Parcel
 * the state writes its fields inline, while the right content goes through writeParcelable, which
 * records its class.
 */
package app.model.parcel2

data class HintUiModel(
    val text: String?,
    val state: ClassifierType,
    val rightContent: ClassifierRef,
) : android.os.Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<HintUiModel> = app.transfer.model3.ParcelCreator(3)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(text)
        state.writeToParcel(dest, flags)
        dest.writeParcelable(rightContent, flags)
    }
}
