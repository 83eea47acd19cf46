package app.history5

import android.os.Parcelable

/**
 * What a row of the month-grouped history list holds: a [Header] (the month title) or a [Body2]
 * (one history item). Parcelled with its concrete class, so the reader rebuilds the right kind.
 */
abstract class ItemHolder : Parcelable
