/*
 * Plain class cell that renders the image skeleton for an optional size; its equality and hash
 * depend only on size.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import image.ImageSkeleton

class ImageCell(val size: ImageSize?) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) {
        ImageSkeleton(modifier, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Null and values of any other class fail the cast and give false.
        val otherTyped = other as? ImageCell ?: return false
        if (size != otherTyped.size) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null size hashes to 0.
        return (size?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Image(size=$size)"
    }
}
