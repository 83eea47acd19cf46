/*
 * Base Parcelable for blocks. Its own writeToParcel writes only the int 1, and subclasses such as
 * ButtonComponent override it with their own fields.
 */
package app.blocks3

import app.transfer7.TransferParcelCreator

open class Component : `android`.`os`.Parcelable {
  override fun describeContents(): Int {
    return 0;
  }
  
  override fun writeToParcel(dest: `android`.`os`.Parcel, flags: Int) {
    dest.writeInt(1);
  }
  
  companion object {
    @JvmField
    val CREATOR = TransferParcelCreator(20);
  }
}
