package app.model.parcel

import android.os.Parcelable

/**
 * The state of a checkout ready to submit: the accounts, the button and the fee.
 */
abstract class CardValue : Parcelable
