package app.model.parcel

import android.os.Parcelable

/**
 * The source account of a checkout: the account chosen, or the errors found with it.
 */
abstract class ChatMuteContinuation : Parcelable
