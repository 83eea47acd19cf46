/*
 * A parcelable action with an optional BaseError target, enabled by default.
 */
package app.parcel12

import base.error.BaseError
import kotlinx.parcelize.Parcelize

@Parcelize
class TargetAction(val target: BaseError? = null, val enabled: Boolean = true) : ParcelableEntity()
