package app.model

import android.os.Parcel

// Reply of a type that is not known; its id serves as its code.
data class UndefinedReply(val id: String, override val url: String?): WebLink {
    override val code: String
        get() = id

    override fun describeContents(): Int = 0

    /**
     * Overrides the data class form to print the type as Undefined.
     */
    override fun toString(): String = "Undefined(id=$id, url=$url)"

    /**
     * Writes id before url; both may go as null strings, read back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = ModelCreator<UndefinedReply>(11)
    }
}
