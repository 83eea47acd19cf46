package app.raw

import android.os.Parcel
import app.parcel.blob.ParcelBlob

/**
 * ModelParcelCreator kind 8: built from the parcel. The tree does not show its fields; one byte
 * array (read and written back) stands in for them. Nothing else reads it.
 */
class RawParcelModel(parcel: Parcel) : ParcelBlob(parcel)
