package app.input.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A dataless parcelable of the text field's model that app.parcel7.ParcelCreator (kind 12) reads
 * between the filters and the input size; nothing in the tree tells more about it.
 */
@Parcelize
object UnitParcelB : Parcelable
