/*
 * Parcelable ActionBase subtype holding one optional string value.
 */
package app.cards

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

@Parcelize
class Token(
    val value: String?,
) : ActionBase()
