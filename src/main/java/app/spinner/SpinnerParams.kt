package app.spinner

import android.os.Parcel
import app.parcel.blob.ParcelBlob

/**
 * ModelParcelCreator kind 11: built from the parcel. The tree does not show its fields; one byte
 * array (read and written back) stands in for them. Nothing else reads it.
 */
class SpinnerParams(parcel: Parcel) : ParcelBlob(parcel)
