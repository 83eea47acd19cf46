/*
 * Parcelable action that carries an optional target string.
 */
package transfer.receipt

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

@Parcelize
class ExternalLink(
    val target: String?
) : ActionBase()
