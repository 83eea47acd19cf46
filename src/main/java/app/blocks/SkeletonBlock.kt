/*
 * Describes a skeleton layout as a ChatMuteContinuation type plus an ordered list of ContentBlock
 * components, compares and hashes by both, and writes itself into a Parcel; the companion exposes
 * the CREATOR and a DEFAULT JsObjectMapper.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.flow.action.ParcelCreatorFactory
import app.lifecycle.JsObjectMapper

class SkeletonBlock(val type: ChatMuteContinuation, val components: ArrayList<ContentBlock>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SkeletonBlock(type=" + this.type + ", components=" + this.components + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is SkeletonBlock) && (this.type == other.type) && (this.components == other.components)
    }

    override fun hashCode(): Int {
        return (this.type.hashCode() * 31) + this.components.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is written first and the components after it, so whatever reads the Parcel back
        // must take them in that same order.
        this.type.writeToParcel(dest, flags)
        val it = ParcelUtils.writeListSizeAndIterator(this.components, dest)
        while (it.hasNext()) {
            dest.writeParcelable(it.next() as Parcelable, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorFactory(23)
        @JvmField
        val DEFAULT = JsObjectMapper(1)
    }
}
