/*
 * Wraps the BadgeAccent composable in a view that can be declared in XML. The constructor turns
 * styled attributes into a BadgeAccentUiModel. Assigning data later swaps the model and recomposes
 * the badge through Compose state.
 */
package kz.garroro.core.ui.design_system.core_components.badge.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import badge2.BadgeAccentColor
import badge2.BadgeAccentShape
import badge2.BadgeAccentUiModel
import badge2.BadgeAccentVariant
import corners.BadgeCornerStyle
import html.HtmlFormatter
import styleables.InputSumStyleable

public class DsBadgeAccent @JvmOverloads public constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private var badgeData: BadgeAccentUiModel? by mutableStateOf(null)

    public var data: BadgeAccentUiModel?
        get() = badgeData
        set(value) {
            badgeData = value
        }

    init {
        val ta = context.obtainStyledAttributes(
            attrs, InputSumStyleable.DsBadgeAccent, 0, 0
        )

        // Attribute indices within the DsBadgeAccent styleable
        val text = ta.getString(0)

        val isIconVisible = ta.getBoolean(4, true)

        // Enum attributes are read as ordinals and looked up in entries, so a value outside an
        // enum's range throws during inflation. The defaults here are ordinal 2 for the variant
        // and 0 for colour and shape.
        val variant = BadgeAccentVariant.entries[ta.getInt(
            3, 2
        )]

        val color = BadgeAccentColor.entries[ta.getInt(
            1, 0
        )]

        val shape = BadgeAccentShape.entries[ta.getInt(
            2, 0
        )]

        // With no attribute the line limit is Int.MAX_VALUE, leaving the text unbounded.
        val maxTextLine = ta.getInt(6, Int.MAX_VALUE)

        val cornerStyle = BadgeCornerStyle.entries[ta.getInt(5, 2)]

        // The text is null when the attribute is missing, and the corner style is passed on as
        // textOverflow.
        data = BadgeAccentUiModel(
            text = text,
            hasIndicator = isIconVisible,
            size = variant,
            color = color,
            form = shape,
            maxLines = maxTextLine,
            textOverflow = cornerStyle
        )
        ta.recycle()
    }

    @Composable
    override fun Content() {
        badgeData?.let { badgeData ->
            HtmlFormatter.BadgeAccent(badgeData = badgeData)
        }
    }
}
