package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator
import app.form.PageIndex
import app.form2.UsageSummary

/**
 * A form screen's arguments: its id, the page it stands on and, when given, the document-number
 * search. Parcelled as TypedParcelCreator kind 28 reads it: the id, the page index by its own
 * writer, then a presence flag and the search.
 */
data class FormArgs(
    val id: String?,
    val index: PageIndex,
    val docNumberSearch: UsageSummary?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        index.writeToParcel(dest, flags)
        if (docNumberSearch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            docNumberSearch.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormArgs> = TypedParcelCreator<FormArgs>(28)
    }
}
