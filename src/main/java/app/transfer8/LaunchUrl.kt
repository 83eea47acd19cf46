/*
 * Parcelable action carrying one nullable launch URL, which is written as a single string. CREATOR
 * comes from ParcelCreators(21). The class defines no equals or hashCode of its own.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators
import app.flow.action.ActionBase

public class LaunchUrl(
   val launchUrl: String?
) : ActionBase() {
   override fun describeContents(): Int {
      return 0;
   }

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.launchUrl);
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<LaunchUrl> = ParcelCreators<LaunchUrl>(21)
   }
}
