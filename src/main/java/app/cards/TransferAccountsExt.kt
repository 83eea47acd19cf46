/*
 * Holds the source and target icon URLs and both launch URLs of a non-launch transfer's ext, and
 * exposes them as a JSObject or a Parcel. Its parser is ItemMapper(0).
 */
package app.cards

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator
import app.json.JSObject

// The account labels are accepted by the constructor but not kept.
class TransferAccountsExt(
  public val sourceIconUrl: String,
  public val targetIconUrl: String,
  public val sourceToTargetLaunchUrl: String,
  public val targetToSourceLaunchUrl: String,
  sourceAccountLabel: String?,
  targetAccountLabel: String?,
) : ParcelableBase() {
  /**
   * The keys written match the four required keys the parser reads, so this state can be parsed
   * back. The two labels are not written, so they cannot come back from it.
   */
  public override fun getState(): JSObject {
    val res: JSObject = JSObject(null as String?)
    res.putString("sourceIconUrl", this.sourceIconUrl)
    res.putString("targetIconUrl", this.targetIconUrl)
    res.putString("sourceToTargetLaunchUrl", this.sourceToTargetLaunchUrl)
    res.putString("targetToSourceLaunchUrl", this.targetToSourceLaunchUrl)
    return res
  }

  /**
   * Parcel values carry no names, so these four writes must stay in the order any reader consumes
   * them.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.sourceIconUrl)
    dest.writeString(this.targetIconUrl)
    dest.writeString(this.sourceToTargetLaunchUrl)
    dest.writeString(this.targetToSourceLaunchUrl)
  }

  public companion object {
    @JvmField
    public val parser: ItemMapper = ItemMapper(0)

    @JvmField
    public val CREATOR: Parcelable.Creator<TransferAccountsExt> =
        TypedParcelCreator<TransferAccountsExt>(16)
  }
}
