/*
 * Plain class cell that renders the illustration skeleton for an optional type; its equality, hash
 * and text all depend only on type.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import illustration.IllustrationSkeleton

class IllustrationCell(val type: IllustrationType?) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) {
        // Only type is passed; the modifier does not reach IllustrationSkeleton.
        IllustrationSkeleton(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Null and values of any other class fail the cast and return false.
        val otherTyped = other as? IllustrationCell ?: return false
        if (type != otherTyped.type) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null type hashes to 0.
        return (type?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Illustration(type=$type)"
    }
}
