package app.profile2

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

/**
 * The access type of an [AppProfileService] and its [ServiceConfig]s: [code] is the value their
 * getState writes as "accessType"; parcelled by name, ModelParcelCreator kind 15 reads it back
 * with valueOf. Nothing in the tree names its values, so it declares none.
 */
enum class AccessType(val code: String) : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessType> = ModelParcelCreator(15)
    }
}
