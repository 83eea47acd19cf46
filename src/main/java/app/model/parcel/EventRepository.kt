package app.model.parcel

import android.os.Parcelable

/**
 * A one-off effect of the checkout screen: the transfer data loaded, or a failure.
 */
abstract class EventRepository : Parcelable
