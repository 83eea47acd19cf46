package app.payments2

import androidx.compose.ui.semantics.SemanticsPropertyKey as ParcelKey
import androidx.compose.ui.semantics.SemanticsConfiguration as SemanticsScope
import androidx.compose.ui.semantics.getOrNull

/**
 * The semantics read that R8 merged into TransferHelpers (Compose's semantics configuration:
 * a property's value, or null when unset), split out as it stood there. No file calls it; it
 * reads the configuration through Compose's own getOrNull.
 */
object SemanticsProps {
        @JvmStatic
        fun extractBalance(scope: SemanticsScope, key: ParcelKey<*>): Any? {
            val value = scope.getOrNull(key)
            return if (value == null) null else value
        }
}
