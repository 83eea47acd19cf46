package app.model.parcel

import android.os.Parcelable

/**
 * The amount part of the checkout screen: the amount as entered, or the error found in it.
 */
abstract class ArrestedListener : Parcelable
