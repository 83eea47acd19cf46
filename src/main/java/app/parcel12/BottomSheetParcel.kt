/*
 * Wraps a single BottomSheetData value so it can be passed via @Parcelize.
 */
package app.parcel12

import app.transfer.validation.BottomSheetData
import kotlinx.parcelize.Parcelize

@Parcelize
class BottomSheetParcel (
    val bottomSheetData: BottomSheetData,
) : ParcelableRecord()
