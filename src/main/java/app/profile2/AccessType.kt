package app.profile2

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

/**
 * How an app profile service ([AppProfileService]) or one of its configs ([ServiceConfig]) may be
 * used: [code] is the name the server sends ("accessType", read by [parse]) and the state writes
 * back; a Parcel carries the enum name (ModelParcelCreator kind 15 reads it with valueOf). No code
 * in the tree names an access type (no caller writes or compares one), so no constant is declared
 * here; [parse] refuses a code that no constant has.
 */
enum class AccessType(val code: String) : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessType> = ModelParcelCreator<AccessType>(15)

        /** The access type of [code]; an unknown code is an error, as the field is required. */
        @JvmStatic
        fun parse(code: String): AccessType =
            entries.firstOrNull { it.code == code } ?: throw IllegalArgumentException("Unknown accessType: $code")
    }
}
