package entries

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * An index with a nested saved state, in the parcel layout PeriodParcelCreator kind 5 reads: the
 * index, then the nested parcelable (the layout of material's package-private
 * NavigationBarPresenter.SavedState: the selected item id and the badges' states).
 */
class IndexedEntry : Parcelable {
    var index: Int = 0
    var payload: Parcelable? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeParcelable(payload, 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<IndexedEntry> = PeriodParcelCreator(5) as Parcelable.Creator<IndexedEntry>
    }
}
