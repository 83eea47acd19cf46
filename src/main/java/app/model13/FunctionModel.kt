/*
 * Holds a nullable name and URL and writes them into an Android Parcel as two strings, name first.
 * Unparcelling goes through the shared ResultCreator.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class FunctionModel(
    val name: String?,
    val url: String?
) : BaseParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    override fun toString() = "Function(name=$name, url=$url)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FunctionModel> = ResultCreator(7) as Parcelable.Creator<FunctionModel>
    }
}
