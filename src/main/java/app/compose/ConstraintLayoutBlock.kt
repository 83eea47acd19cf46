/*
 * When invoked with a ConstrainScope, this constraint block for a Compose ConstraintLayout links
 * the element's edges according to kind and then tags it with a ConstraintTag. The first
 * constructor takes a ticket cell model and a vertical anchor and uses the kind it is given. The
 * second takes an informer model with two references and always sets kind 2. EventDao and
 * UserPropertyDao are aliases for the same ConstraintLinks object, and all fields are fixed at
 * construction.
 */
package app.compose

import constraintlayout.ConstraintLinks as EventDao
import constraintlayout.ConstraintLinks as UserPropertyDao
import android.os.Parcelable
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor as ConstraintAnchor
import androidx.constraintlayout.compose.ConstrainedLayoutReference as ConstraintReference
import androidx.constraintlayout.compose.ConstrainScope as ConstraintScope
import constraintlayout.ConstraintTag
import constraintlayout.tag
import app.executors.UiHelpers
import app.ui.models.InformerUiModel
import app.ticket.model.CellTicketUiModel

class ConstraintLayoutBlock : (Any?) -> Any? {
    val kind: Int
    val target: Parcelable
    val anchor: ConstraintReference
    val bias: Float
    /**
     * partner holds a VerticalAnchor for kinds 0 and 1 and a ConstrainedLayoutReference for kind
     * 2, and the casts in invoke rely on that pairing.
     */
    val partner: Any

    /**
     * A kind other than 0 or 1 passed here reaches the else branch, where the cast of target to
     * InformerUiModel throws ClassCastException.
     */
    constructor(
        target: CellTicketUiModel,
        anchor: ConstraintReference,
        bias: Float,
        partner: ConstraintAnchor,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
        this.anchor = anchor
        this.bias = bias
        this.partner = partner
    }

    constructor(
        icon: InformerUiModel,
        anchor: ConstraintReference,
        textRef: ConstraintReference,
        guidance: Float
    ) {
        this.kind = 2
        this.target = icon
        this.anchor = anchor
        this.partner = textRef
        this.bias = guidance
    }

    override fun invoke(first: Any?): Any? {
        when (kind) {
            0 -> {
                val m = first as ConstraintScope
                UserPropertyDao.linkAnchor(
                    m.start,
                    m.parent.start,
                    0.0f
                )
                // Kinds 0 and 1 differ in the last float given to UiHelpers.applyTransition, 0.0f
                // here and 0.5f below, and in their end link and tag.
                UiHelpers.applyTransition(
                    m,
                    (target as CellTicketUiModel).hasDivider,
                    anchor,
                    bias,
                    0.0f
                )
                UserPropertyDao.linkAnchor(
                    m.end,
                    partner as ConstraintAnchor,
                    0.0f
                )
                m.tag(ConstraintTag("spread"))
            }

            1 -> {
                val extConfig = first as ConstraintScope
                UiHelpers.applyTransition(
                    extConfig,
                    (target as CellTicketUiModel).hasDivider,
                    anchor,
                    bias,
                    0.5f
                )
                UserPropertyDao.link(
                    extConfig,
                    partner as ConstraintAnchor,
                    extConfig.parent.end,
                    0.0f,
                    0.0f,
                    1.0f
                )
                extConfig.tag(ConstraintTag("wrap"))
            }

            else -> {
                val dirItem = first as ConstraintScope
                val m = dirItem.parent
                EventDao.linkDimension(
                    dirItem.top,
                    m.top,
                    0.0f
                )
                val informer = target as InformerUiModel
                val hasIcon = informer.hasIcon
                // The start edge follows the icon reference's end when the informer has an icon,
                // and the parent start otherwise. The end edge stops at the link reference's start
                // when linkText is not blank, and at the parent end otherwise. For example,
                // hasIcon true with a null linkText gives the start at anchor.end with margin bias
                // and the end at the parent end with margin 0.
                val startAnchor = if (hasIcon) anchor.end else m.start
                val linkText = informer.linkText
                val endAnchor = if (!linkText.isNullOrBlank()) (partner as ConstraintReference).start else m.end
                val startMargin = if (hasIcon) bias else 0f
                val endMargin = if (linkText.isNullOrBlank()) 0f else bias
                UserPropertyDao.link(dirItem, startAnchor, endAnchor, startMargin, endMargin, 0.0f)
                EventDao.linkDimension(
                    dirItem.bottom,
                    m.bottom,
                    0.0f
                )
                dirItem.tag(ConstraintTag("spread"))
            }
        }
        return Unit
    }
}
