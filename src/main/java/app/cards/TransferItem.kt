package app.cards

import android.os.Parcel
import app.categories.TransferType
import app.json.JSObject
import java.util.Date

/**
 * One transfer the user made before, as ItemMapper kind 2 reads it from its JSON ("id", "category",
 * "title", "description", "iconUrl", "type", "ext", "lastTransferDate"): the "ext" payload is a
 * [LaunchUrlExt] for a LAUNCH transfer and a [TransferAccountsExt] otherwise. Its state and parcel
 * take the fields in that order, as its siblings here write theirs; the date goes as the format
 * the JSON carries it in (ItemMapper's), and as millis in the parcel.
 */
class TransferItem(
  public val id: String,
  public val category: String,
  public val title: String,
  public val description: String?,
  public val iconUrl: String,
  public val type: TransferType,
  public val ext: ParcelableBase,
  public val lastTransferDate: Date,
) : ParcelableBase() {
  public override fun getState(): JSObject {
    val res: JSObject = JSObject(null as String?)
    res.putString("id", this.id)
    res.putString("category", this.category)
    res.putString("title", this.title)
    res.putNonBlankString("description", this.description)
    res.putString("iconUrl", this.iconUrl)
    res.putString("type", this.type.value)
    res.putModel("ext", this.ext)
    res.putDate("lastTransferDate", this.lastTransferDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
    return res
  }

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.id)
    dest.writeString(this.category)
    dest.writeString(this.title)
    dest.writeString(this.description)
    dest.writeString(this.iconUrl)
    this.type.writeToParcel(dest, flags)
    dest.writeParcelable(this.ext, flags)
    dest.writeLong(this.lastTransferDate.time)
  }
}
