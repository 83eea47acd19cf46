package app.formactions

import android.content.Context
import app.link.LinkUiModel
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import app.masking.ViewUtils

/** Semantics block describing a [LinkUiModel]; both kinds do the same. */
class SemanticsLambda(
    val context: Context,
    val model: LinkUiModel,
    val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Both kinds give the node the button role (Role.Button, value 0) and set the description from
     * the model text.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                semantics.role = Role.Button
                ViewUtils.applyTextSemantics(semantics, context, model.text)
            }

            else -> {
                semantics.role = Role.Button
                ViewUtils.applyTextSemantics(semantics, context, model.text)
            }
        }
    }
}
