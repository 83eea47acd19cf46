package subscription

import android.os.Parcel
import android.os.Parcelable
import app.parcel15.ModelCreator
import app.transfer8.Amount
import app.transfer8.DisplayMode

/**
 * A saved transfer subscription as parcelled between screens: ModelCreator kind 9 reads it back in
 * the order writeToParcel writes it. Its fields are the ones the standing subscription rows
 * (app.transfer8, app.cards, transfer.receipt SubscriptionItem) have in the same places: id,
 * category, title, an optional description, iconUrl, the transfer [type] (by ordinal) and the
 * transfer8 [ext]; unlike them it carries no last transfer date.
 */
public class SubscriptionItem(
  public val id: String,
  public val category: String,
  public val title: String,
  public val description: String?,
  public val iconUrl: String,
  public val type: DisplayMode,
  public val ext: Amount?
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscriptionItem) return false
    return id == other.id && category == other.category && title == other.title &&
        description == other.description && iconUrl == other.iconUrl &&
        type == other.type && ext == other.ext
  }

  public override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + category.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + iconUrl.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + (ext?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "SubscriptionItem(id=$id, category=$category, title=$title, " +
          "description=$description, iconUrl=$iconUrl, type=$type, ext=$ext)"

  /**
   * The type is written by ordinal and the ext with writeParcelable (its class name first), as
   * ModelCreator kind 9 reads them.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(category)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(iconUrl)
    dest.writeInt(type.ordinal)
    dest.writeParcelable(ext, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SubscriptionItem> = ModelCreator(9) as Parcelable.Creator<SubscriptionItem>
  }
}
