package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString

/**
 * Parcel fields must be read in the same order writeToParcel writes them: parameterId, then label.
 */
data class TemplateHeader(
    val parameterId: String?,
    val label: LocalizedString?,
) : Parcelable, StateHolder {

    /** [parameterId] under the name the newer page screen reads (the older PageFragment's header reads parameterId). */
    val paramId: String?
        get() = parameterId

    /** [label] under the name the newer page screen reads for its title (the older PageFragment reads label). */
    val title: LocalizedString?
        get() = label

    constructor(parcel: Parcel) : this(
        parameterId = parcel.readString(),
        label = parcel.readParcelable(LocalizedString::class.java.classLoader)
    )

    /**
     * Builds the JSON payload; a blank parameterId is presumably left out by putNonBlankString.
     */
    override fun getState() = JSObject().apply {
        putNonBlankString("parameterId", parameterId)
        putModel("label", label)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parameterId)
        // The label is written with its class name, so the reading side needs a class loader that
        // can resolve LocalizedString.
        parcel.writeParcelable(label, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateHeader> {
        override fun createFromParcel(parcel: Parcel): TemplateHeader {
            return TemplateHeader(parcel)
        }

        override fun newArray(size: Int): Array<TemplateHeader?> {
            return arrayOfNulls(size)
        }
    }
}
