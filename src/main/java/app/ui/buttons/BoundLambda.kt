/*
 * Acts as a single Function1 that picks its action by kind. The target and arg are fixed when it
 * is built, and p1 is supplied at call time. Kind 0 builds a DsButton from an UnavailableButton in
 * the given Context. Kinds 1 and 2 bind an event row or a user-property row to a SQLite statement
 * through the matching DAO's insert adapter. Kind 3 sets a payment cell's text semantics and
 * button role. Kind 4 sets an HtmlTextView's content description. Any other kind dispatches a
 * HistoryGroupItem.
 */
package app.ui.buttons

import android.content.Context
import app.masking.ViewUtils
import app.analytics.db.EventDao
import app.analytics.db.UserPropertyDao
import db.entity.EventEntity
import app.analytics20.UserProperty as UserPropertyEntity
import app.barcode.HistoryGroupItem
import app.chat.db.EntityInsertAdapter2
import androidx.sqlite.SQLiteStatement as ComposeScope
import app.navigation3.DispatchFunction
import app.richtext.HtmlTextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.sheet.CardComponents
import app.unavailable.UnavailableButton
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import model.mode.ButtonSize
import payment.cell.CellPaymentUiModel
import ui.listeners2.TaggedClickListener

class BoundLambda(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Function1<Any?, Any?> {

    /**
     * Kinds 3, 4 and the default return Unit explicitly, while kinds 0, 1 and 2 return the button
     * or the bind result.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val context = p1 as Context
                DsButton(context).apply {
                    val model = target as UnavailableButton
                    label.text = model.btnText
                    size = ButtonSize.M
                    style = model.btnStyle
                    // TaggedClickListener 10 receives arg cast to a Function0, together with the
                    // model.
                    setOnClickListener(
                        TaggedClickListener(10, arg as Function0<*>, model)
                    )
                }
            }
            1 -> ((target as EventDao).insertAdapter as EntityInsertAdapter2).bind(p1 as ComposeScope, arg as EventEntity)
            2 -> ((target as UserPropertyDao).insertAdapter as EntityInsertAdapter2).bind(p1 as ComposeScope, arg as UserPropertyEntity)
            3 -> {
                val scope = p1 as SemanticsScope
                val description = CardComponents.joinNonBlank(arg as CellPaymentUiModel)
                ViewUtils.applyTextSemantics(scope, target as Context, description)
                // Marks the node as a button for accessibility services, in addition to the joined
                // description.
                scope.role = Role.Button
                Unit
            }
            4 -> {
                (target as HtmlTextView).setContentDescription(arg as String)
                Unit
            }
            else -> {
                (target as DispatchFunction).invoke(arg as HistoryGroupItem)
                Unit
            }
        }
}
