/*
 * Pairs an optional MoneyKind with an optional CalendarItem extension. ResultMapper kind 1 builds
 * it from JSON, and the parcel stores the type by its enum name.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.account.model2.ParcelCreator

class Widget(val type: MoneyKind?, val ext: CalendarItem?) : Parcelable {
    override fun describeContents(): Int  = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeString(it.name) } }
        // writeParcelable records the concrete class, so readParcelable in CREATOR can rebuild
        // whichever CalendarItem subclass was written, using this class's loader.
        dest.writeParcelable(ext, flags)
    }
    override fun toString()                 = "Widget(type=$type, ext=$ext)"
    /**
     * A null type or ext contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int            = type.hashCode() * 31 + ext.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Widget) return false

        if (this.type != other.type) return false
        if (this.ext != other.ext) return false

        return true
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Widget>       = ParcelCreator { Widget(it.readType(), it.readParcelable(Widget::class.java.classLoader)) }
        @JvmField val WIDGET_PARSER: (JSObject) -> Widget       = ResultMapper(1) as (JSObject) -> Widget

        /**
         * valueOf throws IllegalArgumentException if the stored name no longer matches a MoneyKind
         * constant.
         */
        private fun Parcel.readType(): MoneyKind? = if (readInt() == 1) MoneyKind.valueOf(readString()!!) else null
    }
}
