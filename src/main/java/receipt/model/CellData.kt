package receipt.model

import android.os.Parcelable

/**
 * One cell of a receipt: a title with its description, a badge, or an image.
 */
sealed class CellData : Parcelable
