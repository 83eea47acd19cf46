/*
 * Parcelable action holding a launch URL and a map of analytics strings, with value equality over
 * both fields. The parcel layout is the URL, then the entry count, then one key/value string pair
 * per entry. Whatever reads through CREATOR (ParcelCreators(22)) has to consume exactly that
 * sequence.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators
import app.flow.action.ActionBase

public class RepeatTransfer(
   val launchUrl: String,
   val analyticsData: Map<String, String>
) : ActionBase() {
   override fun describeContents(): Int {
      return 0;
   }

   /**
    * The URL is compared first, and only on a match is the map compared; map equality checks
    * contents, not entry order.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is RepeatTransfer) {
         return false;
      } else {
         if (this.launchUrl == (other as RepeatTransfer).launchUrl) {
            return this.analyticsData == other.analyticsData;
         } else {
            return false;
         }
      }
   }

   /**
    * A map's hash sums its entry hashes, so two maps with the same entries in a different order
    * give the same result here.
    */
   override fun hashCode(): Int {
      return this.analyticsData.hashCode() + this.launchUrl.hashCode() * 31;
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder();
      builder.append("RepeatTransfer(launchUrl=");
      builder.append(this.launchUrl);
      builder.append(", analyticsData=");
      builder.append(this.analyticsData);
      builder.append(")");
      return builder.toString();
   }

   /**
    * With the URL "u" and two entries, the parcel holds "u", the int 2 and then four strings. The
    * pairs follow the map's iteration order; the count is what tells a reader where the map ends.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.launchUrl);
      // The entry count is written first; it tells a reader how many pairs follow.
      val entries = this.analyticsData.also { dest.writeInt(it.size) }.entries.iterator();

      // each entry is written as a key string followed by a value string
      while (entries.hasNext()) {
         val entry = entries.next() as Map.Entry<*, *>;
         dest.writeString(entry.key as String);
         dest.writeString(entry.value as String);
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RepeatTransfer> = ParcelCreators<RepeatTransfer>(22)
   }
}
