/*
 * Four integer edges (left, top, right, bottom) with a JSON mapper, written into a Parcel as four
 * ints in that order.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator
import app.json.JSObject

class Margin(val left: Int, val top: Int, val right: Int, val bottom: Int) : Parcelable {

  companion object {
    @JvmField val FACTORY: (JSObject) -> Margin = JsonMapper(11) as (JSObject) -> Margin
    @JvmField val CREATOR: Parcelable.Creator<Margin> = ModelCreator(27)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * No presence flag is written here. Classes holding an optional Margin write their own 0/1 flag
   * before calling this.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(left)
    dest.writeInt(top)
    dest.writeInt(right)
    dest.writeInt(bottom)
  }
}
