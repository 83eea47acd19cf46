package app.parcel10

import android.os.Parcelable

/**
 * How a check ended: finished, failed or cancelled. The status is the tag the screen passes back
 * to whoever started the check ("FINISHED", "FAILED", "CANCELLED"); each result parcels its own
 * fields.
 */
abstract class Cancellable(val status: String) : Parcelable
