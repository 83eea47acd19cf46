package app.formactions

import accessibility.AccessibilitySemantics
import android.content.Context
import app.link.LinkUiModel
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import w1.t_2

/** Semantics block describing a [LinkUiModel]; both kinds do the same. */
class SemanticsLambda(
    val context: Context,
    val model: LinkUiModel,
    val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Both kinds clear the same semantic flag and set the description from the model text.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                t_2.g(semantics, 0)
                AccessibilitySemantics.setContentDescription(semantics, context, model.text, 12)
            }

            else -> {
                t_2.g(semantics, 0)
                AccessibilitySemantics.setContentDescription(semantics, context, model.text, 12)
            }
        }
    }
}
