package subscription

import android.os.Parcel
import android.os.Parcelable
import app.parcel15.ModelCreator
import app.transfer8.Amount
import app.transfer8.DisplayMode

/**
 * A saved transfer subscription as parcelled between screens: four required strings and one
 * optional one, how it runs ([displayMode]) and its "ext" ([quantity]). ModelCreator kind 9 reads
 * it back in the order writeToParcel writes it; the names are the ones that reader gives them.
 */
public class SubscriptionItem(
  public val id: String,
  public val title: String,
  public val recurringCurrency: String,
  public val recurringInterval: String?,
  public val links: String,
  public val displayMode: DisplayMode,
  public val quantity: Amount?
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscriptionItem) return false
    return id == other.id && title == other.title && recurringCurrency == other.recurringCurrency &&
        recurringInterval == other.recurringInterval && links == other.links &&
        displayMode == other.displayMode && quantity == other.quantity
  }

  public override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + recurringCurrency.hashCode()
    result = 31 * result + (recurringInterval?.hashCode() ?: 0)
    result = 31 * result + links.hashCode()
    result = 31 * result + displayMode.hashCode()
    result = 31 * result + (quantity?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "SubscriptionItem(id=$id, title=$title, recurringCurrency=$recurringCurrency, " +
          "recurringInterval=$recurringInterval, links=$links, displayMode=$displayMode, quantity=$quantity)"

  /**
   * The mode is written by ordinal and the ext with writeParcelable (its class name first), as
   * ModelCreator kind 9 reads them.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(title)
    dest.writeString(recurringCurrency)
    dest.writeString(recurringInterval)
    dest.writeString(links)
    dest.writeInt(displayMode.ordinal)
    dest.writeParcelable(quantity, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SubscriptionItem> = ModelCreator(9) as Parcelable.Creator<SubscriptionItem>
  }
}
