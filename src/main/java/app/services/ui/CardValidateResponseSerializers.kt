/*
 * Applies a text accessibility description to a Compose semantics receiver, with classId choosing
 * the variant. Ids 0 and 1 always call ViewUtils.applyTextSemantics, id 2 calls it only when the
 * description is non-null, and any other id sets the semantics text only while ViewUtils reports
 * TalkBack as enabled.
 */
package app.services.ui

import android.content.Context
import app.masking.ViewUtils
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

class CardValidateResponseSerializers : Function1<Any?, Any?> {
    @JvmField
    val classId: Int

    @JvmField
    val context: Context?

    @JvmField
    val contentDescription: String?

    constructor(classId: Int, context: Context?, contentDescription: String?) {
        this.classId = classId
        this.context = context
        this.contentDescription = contentDescription
    }

    /**
     * This two-argument form always yields classId 2, the variant that skips a null description.
     */
    constructor(context: Context?, contentDescription: String?) {
        this.classId = 2
        this.contentDescription = contentDescription
        this.context = context
    }

    override fun invoke(obj: Any?): Any? {
        // The argument must be a SemanticsPropertyReceiver; any other value fails this cast.
        val semanticsScope = obj as SemanticsScope

        when (this.classId) {
            0 -> {
                ViewUtils.applyTextSemantics(semanticsScope, this.context, this.contentDescription)
                return Unit
            }

            1 -> {
                ViewUtils.applyTextSemantics(semanticsScope, this.context, this.contentDescription)
                return Unit
            }

            2 -> {
                val description = this.contentDescription
                if (description != null) {
                    ViewUtils.applyTextSemantics(semanticsScope, this.context, description)
                }
                return Unit
            }

            else -> {
                if (ViewUtils.isTalkBackEnabled(this.context)) {
                    // A null description becomes an empty AnnotatedString rather than being
                    // skipped.
                    semanticsScope.text = AnnotatedString(this.contentDescription.orEmpty())
                }
                return Unit
            }
        }
    }
}
