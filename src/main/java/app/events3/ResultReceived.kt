/*
 * Screen event that holds a single ParcelableMarker in its read-only result property.
 */
package app.events3

import app.imagepicker.ParcelableMarker

class ResultReceived(val result: ParcelableMarker): ScreenEvent()
