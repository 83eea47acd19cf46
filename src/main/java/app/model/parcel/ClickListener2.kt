package app.model.parcel

import android.os.Parcelable

/**
 * The source account as the checkout screen shows it: the account, or its errors.
 */
abstract class ClickListener2 : Parcelable
