package transfer.bill.models

import android.os.Parcelable

/**
 * What a scanned QR payment code carries: a [Link] (a URL to resolve) or a [Token], each with the
 * regex patterns keyed by name that the QR payment flow matches it against.
 */
sealed class AccountState : Parcelable
