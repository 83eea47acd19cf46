/*
 * Holds the one launch URL carried as a LAUNCH transfer's ext. It writes the URL to a JSObject
 * under the same "launchUrl" key its parser reads, and to a Parcel as a single string.
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator
import app.json.JSObject

class LaunchUrlExt(
  public val launchUrl: String,
) : ParcelableBase() {
  public override fun getState(): JSObject {
    val res: JSObject = JSObject(null as String?)
    res.putString("launchUrl", this.launchUrl)
    return res
  }

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.launchUrl)
  }

  public companion object {
    @JvmField
    public val parser: ItemMapper = ItemMapper(1)

    @JvmField
    public val CREATOR: Parcelable.Creator<LaunchUrlExt> = TypedParcelCreator<LaunchUrlExt>(17)
  }
}
