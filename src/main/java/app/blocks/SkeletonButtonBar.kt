/*
 * Describes a button-bar placeholder block identified only by a nullable type string, with value
 * equality and a one-field Parcel form.
 */
package app.blocks

import android.os.Parcel
import app.flow.action.ParcelCreatorFactory

class SkeletonButtonBar(val type: String?) : ContentBlock() {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ButtonBar(type=" + this.type + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is SkeletonButtonBar) && (this.type == other.type)
    }

    override fun hashCode(): Int {
        // A null type hashes to 0, so all bars with a null type are equal and share that hash.
        return this.type?.hashCode() ?: 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorFactory(25)
    }
}
