/*
 * Compose content lambdas that pick one of five cell bodies by kind, each reached through a shared
 * companion instance. Each call first checks the change mask and composer.skipping to decide
 * whether to skip the whole group. Otherwise it emits calls with fixed 16dp heights, and some
 * kinds add a status icon, an indent from UiHelpers.dpDimension or a row layout. Nothing is stored
 * between calls, so one instance can be reused at every call site.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import app.executors.UiHelpers
import kotlin.jvm.functions.Function3 as TriFunction
import app.ui.compose4.IllustrationType
import app.ui.status.StatusIcons
import com.bumptech.glide.d_2
import androidx.compose.runtime.Composer as UiComposer
import layout.ComposeCalls
import elements.TrailingBlock
import layoutscope.DsCellScope
import layout.SpacerComposable
import modifiers.AlignmentValues
import androidx.compose.ui.Modifier.Companion as ModifierCompanion

/**
 * kind chooses the branch in invoke; values 0 to 3 have their own branches, and 4 or any other
 * value takes the else branch.
 */
class DsCellRenderer(val kind: Int) : TriFunction<DsCellScope, UiComposer, Int, Unit> {
    companion object {
        val defaultCell = DsCellRenderer(kind = 0)
        val dividerCell = DsCellRenderer(kind = 1)
        val iconCell = DsCellRenderer(kind = 2)
        val badgeCell = DsCellRenderer(kind = 3)
        val spacerCell = DsCellRenderer(kind = 4)
    }

    override fun invoke(scope: DsCellScope, composer: UiComposer, mask: Int) {
        when (kind) {
            0 -> {
                // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer allows
                // skipping: mask 16 can skip, while mask 17 always renders.
                if ((mask and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    d_2.d(ModifierCompanion.height(16f.dp).fillMaxWidth(1.0f), null, composer, 6, 2)
                }
            }
            1 -> {
                // When bits 2 and 4 are both clear, the mask is first widened with 4 if scope
                // changed or 2 if not, then tested for 0x12 under 0x13. For example, mask 16 with
                // an unchanged scope becomes 18 and may skip, but with a changed scope it becomes
                // 20 and renders.
                if (((if ((mask and 6) == 0) mask or (if (composer.changed(scope)) 4 else 2) else mask) and 0x13) == 18 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierCompanion
                    d_2.d(scope.weighted(modifier.height(16f.dp), true), null, composer, 0, 2)
                    // A spacer as wide as the UiHelpers.dpDimension value separates the weighted
                    // 16dp call from the trailing block.
                    SpacerComposable.spacer(
                        composer,
                        modifier.width(UiHelpers.dpDimension(composer, 2131165198).dp),
                    )
                    TrailingBlock.render(modifier, composer, 6)
                }
            }
            2 -> {
                if ((mask and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatusIcons.StatusIcon(IllustrationType.DIM_ICONS, composer, 6)
                    d_2.d(
                        ModifierCompanion.height(16f.dp).fillMaxWidth(1.0f).padding(
                            start = UiHelpers.dpDimension(composer, 2131165198).dp,
                        ),
                        null,
                        composer,
                        0,
                        2,
                    )
                }
            }
            3 -> {
                if ((mask and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatusIcons.StatusIcon(IllustrationType.PRODUCT_BADGES, composer, 6)
                    val modifier = ModifierCompanion
                    val rowModifier = modifier.fillMaxWidth(1.0f).padding(
                        start = UiHelpers.dpDimension(composer, 2131165198).dp,
                    )
                    // The row's measure policy places both children from the start edge with
                    // AlignmentValues.rowAlignment; the 120dp and 60dp children are composed
                    // inside the layout's content lambda.
                    val policy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, AlignmentValues.rowAlignment, composer, 6)
                    ComposeCalls.layout(rowModifier, policy, { _: UiComposer, _: Int ->
                    val height = 16f
                    d_2.d(modifier.height(height.dp).width(120f.dp), null, composer, 6, 2)
                    d_2.d(
                        modifier.height(height.dp).width(60f.dp).padding(
                            end = UiHelpers.dpDimension(composer, 2131165198).dp,
                        ),
                        null,
                        composer,
                        0,
                        2,
                    )
                    }, composer, 0)
                }
            }
            else -> {
                // Reached by kind 4 and any unlisted kind; it matches kind 0 but uses 70% width.
                if ((mask and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    d_2.d(ModifierCompanion.height(16f.dp).fillMaxWidth(0.7f), null, composer, 6, 2)
                }
            }
        }
    }
}
