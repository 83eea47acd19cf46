package app.payments2

import semantics.ParcelKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope

/**
 * The semantics read that R8 merged into TransferHelpers (Compose's semantics configuration:
 * a property's value, or null when unset), split out as it stood there. No file calls it, and it
 * stands on copies of the Compose semantics classes that are not built, so it stays listed with
 * them.
 */
object SemanticsProps {
        @JvmStatic
        fun extractBalance(scope: SemanticsScope, key: ParcelKey): Any? {
            val value = scope.props.get(key)
            return if (value == null) null else value
        }
}
