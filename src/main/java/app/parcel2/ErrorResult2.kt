/*
 * Parcelable error value with a title, description, code, type and optional actions, compared by
 * value over all five fields. ParcelableFactory kind 0 rebuilds it through CREATOR.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable

class ErrorResult2(val title: String?,val description: String?, val code: String?, val type: String?,val actions: List<*>?) : ParcelableEffect() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.description)
        dest.writeString(this.code)
        // Actions go to the parcel before type, although the constructor takes type first; the
        // kind 0 reader keeps this parcel order, so both must change together.
        val actions = this.actions
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                dest.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }
        dest.writeString(this.type)
    }

    override fun toString(): String = "Error(title=$title, description=$description, code=$code, actions=$actions, type=$type)"

    /**
     * Uses the usual 31-multiplier chain in the field order title, description, code, actions,
     * type, with null fields counting as 0. Because equals compares the same fields, equal errors
     * hash alike.
     */
    override fun hashCode(): Int {
        val c = this.title
        val i = (c?.hashCode() ?: 0) * 31
        val d = this.description
        val i2 = (i + (d?.hashCode() ?: 0)) * 31
        val e = this.code
        val i3 = (i2 + (e?.hashCode() ?: 0)) * 31
        val i4 = this.actions
        val i5 = (i3 + (i4?.hashCode() ?: 0)) * 31
        val p = this.type
        return i5 + (p?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ErrorResult2) {
            return false
        }
        val that = other
        if (this.title != that.title) {
            return false
        }
        // Actions compare by List equality, so two errors whose actions hold equal elements in the
        // same order match.
        return if (this.description != that.description) false else if (this.code != that.code) false else if (this.actions != that.actions) false else if (this.type != that.type) false else true
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ErrorResult2> = ParcelableFactory(0) as Parcelable.Creator<ErrorResult2>
    }
}
