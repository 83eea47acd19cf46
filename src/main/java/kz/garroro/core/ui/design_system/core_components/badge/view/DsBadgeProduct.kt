/*
 * Lets XML layouts host the BadgeProduct composable. Styled attributes are mapped once, at
 * construction, to a BadgeProductUiModel, which data can later replace. Because the model sits in
 * Compose state, replacing it recomposes the badge.
 */
package kz.garroro.core.ui.design_system.core_components.badge.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import composables.JsonUtils
import corners.BadgeCornerStyle
import styleables.InputSumStyleable

public class DsBadgeProduct @JvmOverloads public constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private var badgeData: BadgeProductUiModel? by mutableStateOf(null)

    public var data: BadgeProductUiModel?
        get() = badgeData
        set(value) {
            badgeData = value
        }

    init {
        val ta = context.obtainStyledAttributes(
            attrs, InputSumStyleable.DsBadgeProduct, 0, 0
        )

        // Attribute indices within the DsBadgeProduct styleable
        val text = ta.getString(0)

        // Attribute ints are used as enum ordinals, so an out-of-range value throws here. Without
        // attributes the badge uses kind and shape ordinal 0, size ordinal 2 and corner style
        // ordinal 2.
        val kind = BadgeKind.entries[ta.getInt(
            3, 0
        )]

        val size = BadgeSize.entries[ta.getInt(
            2, 2
        )]

        val shape = BadgeShape.entries[ta.getInt(
            1, 0
        )]

        val maxLine = ta.getInt(5, Int.MAX_VALUE)

        // The corner style is passed on as the model's textOverflow.
        val cornerStyle = BadgeCornerStyle.entries[ta.getInt(4, 2)]

        data = BadgeProductUiModel(
            text = text,
            type = kind,
            size = size,
            form = shape,
            maxLines = maxLine,
            textOverflow = cornerStyle
        )

        ta.recycle()
    }

    @Composable
    override fun Content() {
        // Content reads data, which reads the state, so a null model draws nothing.
        data?.let { badgeData ->
            JsonUtils.BadgeProduct(badgeData = badgeData)
        }
    }
}
