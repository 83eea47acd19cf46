/*
 * Pairs a required label with an optional value and writes them into a Parcel as two strings,
 * value first.
 */
package app.agreement

import android.os.Parcel
import app.json.JSObject
import android.os.Parcelable
import app.colorlabel.ModelCreator

class LabeledValue(val value: String?, val label: String) : Parcelable {

  companion object {
    /**
     * This is the same erased cast as the other mappers: only the function type is checked, not
     * its JSObject argument or LabeledValue result.
     */
    @JvmField val FACTORY: (JSObject) -> LabeledValue = JsonMapper(2) as (JSObject) -> LabeledValue
    @JvmField val CREATOR: Parcelable.Creator<LabeledValue> = ModelCreator(10)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
    dest.writeString(label)
  }
}
