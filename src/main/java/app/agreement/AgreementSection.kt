/*
 * One agreement page with an optional title, a list of mixed Parcelable items, and three optional
 * parts (heading, notice, action link), written into a Parcel in that order.
 */
package app.agreement

import android.os.Parcel
import app.json.JSObject
import android.os.Parcelable
import app.colorlabel.ModelCreator
import app.coroutine.resume.ParcelUtils

class AgreementSection(
  val title: String?,
  val items: ArrayList<Parcelable>,
  val heading: LabeledValue?,
  val notice: LabelItem?,
  val action: PageLink?
) : Parcelable {

  companion object {
    /**
     * Only the function type is checked by this cast, because its JSObject parameter and
     * AgreementSection result are erased. A mismatched result would therefore surface where a
     * caller uses it.
     */
    @JvmField val FACTORY: (JSObject) -> AgreementSection = JsonMapper(4) as (JSObject) -> AgreementSection
    @JvmField val CREATOR: Parcelable.Creator<AgreementSection> = ModelCreator(12)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    // Each item goes through writeParcelable, which stores the item's class name, so the list can
    // hold different Parcelable types.
    for (item in ParcelUtils.writeListSizeAndIterator(items, dest)) {
      dest.writeParcelable(item, flags)
    }
    // Each optional part gets its own 0/1 flag, and they are read back in this order: heading,
    // notice, action.
    if (heading == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      heading.writeToParcel(dest, flags)
    }
    if (notice == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      notice.writeToParcel(dest, flags)
    }
    if (action == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      action.writeToParcel(dest, flags)
    }
  }
}
