/*
 * Immutable Parcelable value holding five nullable strings, with value equality, hashing and a
 * readable toString built from all five fields in declaration order. writeToParcel writes the
 * fields in that same order, and whatever reader is paired with CREATOR has to read them back in
 * that order. Adding or reordering a field therefore means changing equals, hashCode, toString,
 * writeToParcel and the reading side together.
 */
package app.loaded

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators
import app.text2.CommonHelpers

/**
 * cardName, description and inputValue default to null, so callers may leave them out; name and
 * avatarUrl must always be passed, even if only as null.
 */
public class LoadedState(
   val name: String?,
   val cardName: String? = null,
   val avatarUrl: String?,
   val description: String? = null,
   val inputValue: String? = null
) : ClientData() {
   override fun describeContents(): Int {
      return 0;
   }

   /**
    * Compares every field with null-safe ==, so two instances whose fields are all null are equal,
    * and an instance of any other class never is.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is LoadedState) {
         return false;
      } else {
         if (!(this.name == (other as LoadedState).name)) {
            return false;
         } else if (!(this.cardName == other.cardName)) {
            return false;
         } else if (!(this.avatarUrl == other.avatarUrl)) {
            return false;
         } else if (!(this.description == other.description)) {
            return false;
         } else if (!(this.inputValue == other.inputValue)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * A null field adds 0 to the hash, which matches equals treating two nulls as equal.
    */
   override fun hashCode(): Int {
      val nameHash: Int;
      if (this.name != null) {
         nameHash = this.name.hashCode();
      } else {
         nameHash = 0;
      }

      var cardNameHash: Int;
      if (this.cardName != null) {
         cardNameHash = this.cardName.hashCode();
      } else {
         cardNameHash = 0;
      }

      var avatarUrlHash: Int;
      if (this.avatarUrl != null) {
         avatarUrlHash = this.avatarUrl.hashCode();
      } else {
         avatarUrlHash = 0;
      }

      var descriptionHash: Int;
      if (this.description != null) {
         descriptionHash = this.description.hashCode();
      } else {
         descriptionHash = 0;
      }

      var inputValueHash: Int;
      if (this.inputValue != null) {
         inputValueHash = this.inputValue.hashCode();
      } else {
         inputValueHash = 0;
      }

      // Each field is folded in with the usual 31 multiplier, wrapping on Int overflow; the
      // trailing * 1 leaves the value unchanged. For example, all fields null gives 0, and only
      // name = "a" (hash 97) gives 97 * 31^4 = 89581537.
      return ((((nameHash * 31 + cardNameHash) * 31 + avatarUrlHash) * 31 + descriptionHash) * 31 + inputValueHash) * 1;
   }

   override fun toString(): String {
      val builder: StringBuilder = StringBuilder();
      builder.append("Loaded(name=");
      builder.append(this.name);
      builder.append(", cardName=");
      builder.append(this.cardName);
      builder.append(", avatarUrl=");
      builder.append(this.avatarUrl);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", inputValue=");
      // The last field and the closing parenthesis go through CommonHelpers.appendAndBuild, whose
      // String result is returned as the final text.
      return CommonHelpers.appendAndBuild(builder, this.inputValue, ")");
   }

   /**
    * Parcel.writeString accepts null, so absent fields are written as null strings rather than
    * skipped, and the field order stays fixed.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(this.name);
      dest.writeString(this.cardName);
      dest.writeString(this.avatarUrl);
      dest.writeString(this.description);
      dest.writeString(this.inputValue);
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<LoadedState> = ParcelCreators(24)
   }
}
