package app.account.model2

import android.os.Parcelable

/**
 * The link cell of an account card: an offer or a plain url, each with its analytics type and
 * data. Written into the account info parcel with writeParcelable.
 */
sealed class CardAction : Parcelable
