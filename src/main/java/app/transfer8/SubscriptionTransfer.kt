/*
 * Parcelable value pairing a required launch URL with an optional subscription name. It provides
 * field-wise equality and hashing, and toString prints with the prefix "Transfer". writeToParcel
 * writes the URL and then the name, and CREATOR comes from ParcelCreators(17).
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

public class SubscriptionTransfer(
   val launchUrl: String,
   val subscriptionName: String?
) : ChannelManager() {
   override fun describeContents(): Int {
      return 0;
   }

   /**
    * The URL is compared first; the names must then match too, where two null names count as
    * equal.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is SubscriptionTransfer) {
         return false;
      } else {
         if (!(this.launchUrl == (other as SubscriptionTransfer).launchUrl)) {
            return false;
         } else if (!(this.subscriptionName == (other as SubscriptionTransfer).subscriptionName)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * A null name adds 0, so for example launchUrl "a" with no name hashes to 97 * 31 = 3007.
    */
   override fun hashCode(): Int {
      val urlHash: Int = this.launchUrl.hashCode();
      val name: String? = this.subscriptionName;
      var nameHash: Int = 0;
      if (name != null) {
         nameHash = name.hashCode();
      }

      return urlHash * 31 + nameHash;
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder();
      builder.append("Transfer(launchUrl=");
      builder.append(this.launchUrl);
      builder.append(", subscriptionName=");
      return builder.append(this.subscriptionName).append(")").toString();
   }

   /**
    * A null subscriptionName is written as a null string, so the second slot is always present.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.launchUrl);
      dest.writeString(this.subscriptionName);
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SubscriptionTransfer> = ParcelCreators<SubscriptionTransfer>(17)
   }
}
