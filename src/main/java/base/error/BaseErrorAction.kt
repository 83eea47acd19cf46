/*
 * Represents one labelled action with an optional url, serialized through
 * BaseErrorActionSerializer and written to a Parcel as label and then url.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package base.error

import android.os.Parcel
import android.os.Parcelable
import base.error.ErrorParcelCreator as ActionCreator
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = BaseErrorActionSerializer::class)
data class BaseErrorAction(val label : String, val url : String? = null) : Parcelable {
    // Deserialization constructor; label is required, url falls back to null when its bit is missing.
    constructor(seen : Int, label : String?, url : String?) : this(
        kotlin.run {
            // throwMissingFieldException throws when the label bit is absent. The throw after it
            // only closes the branch, so label!! runs only when a label was decoded.
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, BaseErrorActionSerializer.serialDescriptor)
                throw NullPointerException()
            }
            label!!
        },
        if ((seen and 2) == 0) null else url
    )

    override fun describeContents(): Int = 0

    /**
     * The CREATOR must read the two strings back in this same order, and url may be written as
     * null.
     */
    override fun writeToParcel(parcel : Parcel, flags : Int) {
        parcel.writeString(label)
        parcel.writeString(url)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<BaseErrorAction> = ActionCreator(15) as Parcelable.Creator<BaseErrorAction>

    }
}
