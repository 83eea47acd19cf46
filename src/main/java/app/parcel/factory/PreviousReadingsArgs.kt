/*
 * Parcelable argument carrying a single previous-readings amount as BigDecimal.
 */
package app.parcel.factory

import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
class PreviousReadingsArgs(val previousReadings: BigDecimal) : ParcelableBase()
