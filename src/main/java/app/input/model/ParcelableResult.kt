package app.input.model

import android.os.Parcelable

/**
 * Base type for results that can be passed in a Parcel. Only an error result has a message.
 */
abstract class ParcelableResult : Parcelable {
    open val message: String?
        get() = null
}
