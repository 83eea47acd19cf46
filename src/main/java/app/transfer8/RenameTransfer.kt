/*
 * Parcelable value that identifies a transfer by non-null id, name and category, with field-wise
 * equality, hashing and toString. writeToParcel writes the three strings in declaration order, and
 * the reader paired with CREATOR (ParcelCreators(16)) must follow that order.
 */
package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators
import app.text2.CommonHelpers

public class RenameTransfer(
   val transferId: String,
   val transferName: String,
   val transferCategory: String,
) : ChannelManager() {
   override fun describeContents(): Int {
      return 0;
   }

   /**
    * Equal only to another RenameTransfer whose three strings are all equal; the fields are
    * non-null, so each == is a plain string comparison.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is RenameTransfer) {
         return false;
      } else {
         if (!(this.transferId == (other as RenameTransfer).transferId)) {
            return false;
         } else if (!(this.transferName == other.transferName)) {
            return false;
         } else if (!(this.transferCategory == other.transferCategory)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Adds transferCategory's hash to the CommonHelpers.combineHash result for transferId's hash
    * times 31 and transferName. Every input comes from a compared field, so equal objects always
    * hash alike.
    */
   override fun hashCode(): Int {
      return this.transferCategory.hashCode() + CommonHelpers.combineHash(this.transferId.hashCode() * 31, 31, this.transferName);
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder();
      builder.append("Rename(transferId=");
      builder.append(this.transferId);
      builder.append(", transferName=");
      builder.append(this.transferName);
      builder.append(", transferCategory=");
      return builder.append(this.transferCategory).append(")").toString();
   }

   /**
    * Each value is written as a non-null string, in the same order as the constructor parameters.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.transferId);
      dest.writeString(this.transferName);
      dest.writeString(this.transferCategory);
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RenameTransfer> = ParcelCreators<RenameTransfer>(16)
   }
}
