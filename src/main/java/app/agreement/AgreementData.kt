/*
 * Wraps a list of pages, any of which may be null, and writes them into a Parcel with a presence
 * flag before each page.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator
import app.coroutine.resume.ParcelUtils

data class AgreementData(val pages: ArrayList<AgreementSection?>) : Parcelable {

  /** The pages, under the name the oauth screen (OauthResultHandler) reads them by. */
  val sections: ArrayList<AgreementSection?>
    get() = pages

  companion object {
    @JvmField val FACTORY = JsonMapper(3)
    @JvmField val CREATOR: Parcelable.Creator<AgreementData> = ModelCreator(11)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A null page is written as a 0 flag instead of being dropped, so the list keeps its
    // positions. A non-null page writes 1 and then its own fields.
    for (page in ParcelUtils.writeListSizeAndIterator(pages, dest)) {
      if (page == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        page.writeToParcel(dest, flags)
      }
    }
  }
}
