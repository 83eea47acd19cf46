/*
 * Supplies a composable content lambda that either runs the click callback or, when there is none,
 * draws an avatar sized by width and height.
 */
package app.compose3

import androidx.compose.runtime.Composer
import app.avatar.AvatarImageUiModel
import kotlin.jvm.functions.Function3 as TriFunction
import app.json.JsonUtils
import app.scope.ContentScope
import androidx.compose.ui.Modifier as Modifier2

class IconSlot(
    private val onClick: (() -> Unit)?,
    private val modifier: Modifier2,
    private val status: AvatarImageUiModel,
    private val width: Float,
    private val height: Float,
) : TriFunction<ContentScope, Composer, Int, Unit> {

    override operator fun invoke(
        p1: ContentScope, p2: Composer, p3: Int
    ) {
        // Same skip rule as the image slot: a masked value of 16 plus a skipping composer emits
        // nothing.
        if ((p3 and 17) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            when {
                // A non-null callback replaces the avatar entirely; in the avatar branch a
                // placeholderResId of 0 falls back to the person icon, while any other id is
                // passed through.
                onClick != null -> onClick.invoke()
                else -> JsonUtils.avatar(
                    modifier,
                    status.hasPlaceholder,
                    width,
                    height,
                    status.placeholderResId.takeIf { it != 0 }
                        ?: R.drawable.atom_ic_person_fill,
                    p2,
                    3456,
                )
            }
        }
    }
}
