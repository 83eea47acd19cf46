/*
 * Holds the data for a multi-input field and writes it to a Parcel field by field, with CREATOR
 * supplied by ParcelCreator(29).
 */
package app.ui.inputmodel

import android.os.Parcel
import android.os.Parcelable
import app.model.parcel2.ClassifierFlag
import app.model.parcel2.ClassifierRef
import app.input.model.BaseInputUiModel
import app.navigation4.ParcelCreator
import ui.suggest.model.SuggestUiModel

data class MultiInputUiModel(
    val baseInputUiModel: BaseInputUiModel,
    val suggestUiModel: SuggestUiModel? = null,
    val hintText: String? = null,
    val hintRightContent: ClassifierRef =
        ClassifierFlag,
    val modification: ParcelBase =
        NoInput
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelCreator(29)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is base model, suggest flag with the optional suggest model, hint text, then
     * the two parcelables. Whatever reads this parcel must consume the fields in that same order,
     * and a null hint goes through writeString as it is.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.baseInputUiModel.writeToParcel(parcel, flags)
        // A leading 0 or 1 marks whether a suggest model follows
        if (this.suggestUiModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.suggestUiModel.writeToParcel(parcel, flags)
        }
        parcel.writeString(hintText)
        parcel.writeParcelable(hintRightContent, flags)
        parcel.writeParcelable(modification, flags)
    }

}
