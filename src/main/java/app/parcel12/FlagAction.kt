/*
 * A parcelable action that carries a single boolean, written by Parcelize.
 */
package app.parcel12

import kotlinx.parcelize.Parcelize

@Parcelize
class FlagAction(val flag: Boolean) : ParcelableEntity()
