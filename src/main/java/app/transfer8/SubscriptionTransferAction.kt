/*
 * Parcelable value pairing a required launch URL with an optional subscription name, built on
 * CacheDirProvider and created through ParcelCreators(19). Equality and hashing use both fields,
 * and toString prints with the prefix "Transfer". The parcel holds the URL and then the name.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

public class SubscriptionTransferAction(
   val launchUrl: String,
   val subscriptionName: String?
) : CacheDirProvider() {
   override fun describeContents(): Int {
      return 0;
   }

   /**
    * Instances are equal when their URLs match and their names are equal, with two nulls counting
    * as a match.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is SubscriptionTransferAction) {
         return false;
      } else if (!(this.launchUrl == (other as SubscriptionTransferAction).launchUrl)) {
         return false;
      } else {
         return this.subscriptionName == other.subscriptionName;
      }
   }

   /**
    * The name adds 0 when null; otherwise the result is urlHash * 31 + nameHash, wrapping on
    * overflow.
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
    * The order here, URL then name, is the order the reader paired with CREATOR must use.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.launchUrl);
      dest.writeString(this.subscriptionName);
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SubscriptionTransferAction> = ParcelCreators<SubscriptionTransferAction>(19)
   }
}
