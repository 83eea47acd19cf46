package app.model.parcel

import android.os.Parcelable

/**
 * The result of a transfer, with its details when there are any.
 */
abstract class CardValidateResponseSerializers : Parcelable
