/*
 * Holds a BackdropHeading and an optional title, writes both to a Parcel, and is rebuilt by
 * ModelCreator kind 1, which must read them in the same order.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable
import backdrop.BackdropHeading

public class HeaderUiModelRedesign(
  public val backdropHeading: BackdropHeading,
  public val title: String?
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HeaderUiModelRedesign) return false
    other as HeaderUiModelRedesign
    if (backdropHeading !== other.backdropHeading) return false
    if (title != other.title) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = backdropHeading.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "HeaderUiModelRedesign(backdropHeading=$backdropHeading, title=$title)"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    // writeParcelable records the heading's class name before its data, so the reader can create
    // the right concrete class; flags are passed through unchanged.
    dest.writeParcelable(backdropHeading, flags)
    dest.writeString(title)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<HeaderUiModelRedesign> = ModelCreator(1) as Parcelable.Creator<HeaderUiModelRedesign>
  }
}
