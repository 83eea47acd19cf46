@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.components2

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import app.executors.UiHelpers
import kotlin.jvm.functions.Function3 as TriFunction
import app.ui.compose4.IllustrationType
import app.ui.status.StatusIcons
import com.bumptech.glide.d_2
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2
import composition.NodeUpdates
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.runtime.ComposerImpl as UiComposerImpl
import elements.TrailingBlock
import layoutscope.AlignmentDefaults
import layoutscope.DsCellScope
import layoutscope.RowPolicies
import layoutscope.SpacerComposable
import modifiers.AlignmentValues
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import modifiers.ModifierMaterializer
import nodes.NodeSetters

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
                // Skips only when bit 4 marks the inputs unchanged and bit 0 is clear, so the
                // composer may reuse the previous output.
                if ((mask and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    d_2.d(c_2.c(c_2.d(ModifierCompanion, 16f), 1.0f), null, composer, 6, 2)
                }
            }
            1 -> {
                // When bits 1-2 of the mask are unset, the scope's change state is worked out here
                // (4 changed, 2 same) before the skip test against 0x13 == 18.
                if (((if ((mask and 6) == 0) mask or (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) else mask) and 0x13) == 18 &&
                    (composer as UiComposerImpl).skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierCompanion
                    // The weighted bar takes the row's leftover width, so the dimension spacer and
                    // trailing block keep their fixed sizes.
                    d_2.d(scope.weighted(c_2.d(modifier, 16f), true), null, composer, 0, 2)
                    SpacerComposable.spacer(
                        composer,
                        c_2.n(modifier, UiHelpers.dpDimension(composer, 2131165198)),
                    )
                    TrailingBlock.render(modifier, composer, 6)
                }
            }
            2 -> {
                if ((mask and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatusIcons.StatusIcon(IllustrationType.DIM_ICONS, composer, 6)
                    // Full-width 16-unit bar after the icon, padded by the same dimension so it
                    // lines up with the spacer in kind 1.
                    d_2.d(
                        b_2.l(
                            c_2.c(c_2.d(ModifierCompanion, 16f), 1.0f),
                            UiHelpers.dpDimension(composer, 2131165198),
                            0.0f,
                            0.0f,
                            0.0f,
                            14,
                        ),
                        null,
                        composer,
                        0,
                        2,
                    )
                }
            }
            3 -> {
                if ((mask and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    StatusIcons.StatusIcon(IllustrationType.PRODUCT_BADGES, composer, 6)
                    val modifier = ModifierCompanion
                    val rowModifier = b_2.l(
                        c_2.c(modifier, 1.0f),
                        UiHelpers.dpDimension(composer, 2131165198),
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                    )
                    val policy = RowPolicies.rowPolicy(AlignmentDefaults.start, AlignmentValues.rowAlignment, composer, 6)
                    // The row node is emitted by hand: create or reuse it, then apply policy, locals, key hash and modifier.
                    val impl = composer as UiComposerImpl
                    val keyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeSetters.factory
                    impl.startNode()
                    // While inserting, a fresh node is built from the factory; on recomposition
                    // the existing node is reused and only changed setters run.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdates.update(composer, policy, NodeSetters.setPolicy)
                    NodeUpdates.update(composer, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written on insertion or when the remembered value differs,
                    // which avoids rewriting an unchanged node.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        a_2.y(keyHash, impl, keyHash, setKeyHash)
                    }
                    NodeUpdates.update(composer, materialized, NodeSetters.setModifier)
                    val height = 16f
                    // Two placeholder bars of 120 and 60 wide, both 16 high; the second takes
                    // trailing padding from the dimension resource.
                    d_2.d(c_2.n(c_2.d(modifier, height), 120f), null, composer, 6, 2)
                    d_2.d(
                        b_2.l(
                            c_2.n(c_2.d(modifier, height), 60f),
                            0.0f,
                            0.0f,
                            UiHelpers.dpDimension(composer, 2131165198),
                            0.0f,
                            11,
                        ),
                        null,
                        composer,
                        0,
                        2,
                    )
                    // Must pair with startNode above; returning early between them would leave the
                    // node group unbalanced.
                    impl.endNode(true)
                }
            }
            else -> {
                if ((mask and 0x11) == 16 && (composer as UiComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fallback bar for kind 4 and any unknown kind: 16 high at 70% of the width.
                    d_2.d(c_2.c(c_2.d(ModifierCompanion, 16f), 0.7f), null, composer, 6, 2)
                }
            }
        }
    }
}
