/*
 * Wraps BottomSheetData as a parcelable action whose parcel code Parcelize generates.
 */
package app.parcel12

import app.transfer.validation.BottomSheetData
import kotlinx.parcelize.Parcelize

@Parcelize
class BottomSheetAction(val bottomSheetData: BottomSheetData) : ParcelableEntity()
