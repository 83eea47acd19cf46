package app.webconfig

import B0.ContentLocals
import B0.TextBlock
import Dy.BodyLambdas
import F0.ComposeSentinels
import F0.Composer
import F0.ComposerState
import F0.ComposerUtils
import F0.ProvidedValue
import Ic.RestartLambdas
import J1.TextAlignment
import Ke.TextLambdas
import N0.ComposableLambdaFactory
import P4.UiHelpers
import R0.AlignmentConstants
import R0.ComposeLayoutFactory
import R0.ModifierCompanion
import R0.Modifier2
import Xg.UiHelpersKt
import androidx.compose.ui.platform.k0_2
import app.ui.layout2.Arrangements
import app.ui.layout2.ColumnLayout
import app.ui.layout2.SpacerLayout
import app.sheet.ColorResources
import app.sheet.UiHelpers as SheetUiHelpers
import q1.LayoutNodeFactory
import app.analytics19.GroupLambda
import w1.SemanticsModifiers
import app.unavailable.UnavailableUiModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

object ActionExecutorCompose {
        @JvmStatic
        fun ShowTextPair(changed: Int, composer: Composer, modifier: Modifier2?, text: String, subText: String?) {
            val composerState = composer as ComposerState
            composerState.startRestartGroup(548801355)
            // Text adds 4 when changed and 2 when equal, subText adds 32 or 16, and 0x180 marks
            // the modifier slot as static. Example: text equal and subText changed gives
            // 2|32|0x180 = 0x1A2, and 0x1A2 and 0x93 is 0x82, not 146, so the body runs again.
            val dirty = changed or (if (composerState.changed(text)) 4 else 2) or
                (if (composerState.changed(subText)) 32 else 16) or 0x180
            val finalModifier: Modifier2?
            // nothing changed since the last composition: reuse the previous output
            if ((dirty and 0x93) == 146 && composerState.isSkipping()) {
                composerState.skipToGroupEnd()
                finalModifier = modifier
            } else {
                val companion = ModifierCompanion.instance
                val verticalPadding = SheetUiHelpers.dimensionResource(composerState, 2131165281)
                val paddedModifier = androidx.compose.foundation.layout.b_2.i(
                    companion,
                    SheetUiHelpers.dimensionResource(composerState, 2131165277),
                    verticalPadding
                )
                // The semantics lambda is created once and kept in the slot table, so every
                // recomposition passes the same instance to semantics(). This group must be closed
                // by end(false) before the node starts, or the slot layout shifts.
                composerState.startReplaceGroup(-183339579)
                var semanticsBlock = composerState.rememberedValue()
                if (semanticsBlock === ComposeSentinels.empty) {
                    semanticsBlock = GroupLambda(20)
                    composerState.updateRememberedValue(semanticsBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val semanticsProperties = semanticsBlock as Function1<Any?, Unit>
                composerState.end(false)
                val semanticsModifier = SemanticsModifiers.semantics(paddedModifier, true, semanticsProperties)
                val alignment = AlignmentConstants.horizontalAlignment
                val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, alignment, composerState, 48)
                val keyHash = composerState.compoundKeyHash
                val localMap = composerState.currentLocalMap()
                val materialized = ComposeLayoutFactory.materializeModifier(composerState, semanticsModifier)
                val constructor = LayoutNodeFactory.constructor
                // The layout node is created on the first composition and reused afterwards.
                composerState.startReusableNode()
                if (composerState.inserting) {
                    composerState.createNode(constructor)
                } else {
                    composerState.useNode()
                }
                ComposerUtils.updateNode(composerState, measurePolicy, LayoutNodeFactory.setMeasurePolicy)
                ComposerUtils.updateNode(composerState, localMap, LayoutNodeFactory.setLocalMap)
                val setKeyHash = LayoutNodeFactory.setCompositeKeyHash
                // The key hash is written only on insert or when the remembered hash differs, so
                // an unchanged hash costs no node update.
                if (composerState.inserting || composerState.rememberedValue() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composerState, keyHash, setKeyHash)
                }
                ComposerUtils.updateNode(composerState, materialized, LayoutNodeFactory.setModifier)
                val textColor = ColorResources.color(composerState, 2131099749)
                val textStyle = UiHelpers.primaryTextStyle(composerState)
                // dirty and 0xe forwards only the change bits that belong to text.
                TextBlock.show(
                    text, null, textColor, 0L, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0,
                    textStyle, composerState, dirty and 0xe, 0, 65018
                )
                // The optional subtitle lives in its own replace group so the slot layout stays
                // consistent whether subText is null or not. A null subText emits neither the
                // spacer nor the second text.
                composerState.startReplaceGroup(-1552890351)
                if (subText != null) {
                    SpacerLayout.spacer(
                        composerState,
                        androidx.compose.foundation.layout.c_2.d(
                            companion,
                            SheetUiHelpers.dimensionResource(composerState, 2131165277)
                        )
                    )
                    val subTextColor = ColorResources.color(composerState, 2131099749)
                    val subTextStyle = UiHelpers.secondaryTextStyle(composerState)
                    TextBlock.show(
                        subText, null, subTextColor, 0L, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0,
                        subTextStyle, composerState, 0, 0, 65018
                    )
                }
                composerState.end(false)
                // end(true) closes the reusable layout node opened above.
                composerState.end(true)
                // After a full composition the restart block replays with the companion modifier;
                // after a skip it replays with the modifier as passed.
                finalModifier = companion
            }
            // When a scope comes back, its update block reruns this function with the same
            // arguments and the original changed flags.
            val scope = composerState.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = TextLambdas(text, subText, finalModifier, changed, 4)
            }
        }

        /**
         * The source form of [ShowDataContent] that DsUnavailable2.Content calls: the unavailable
         * screen for [data], with the modifier left to its default (defaults bit 1).
         */
        @Composable
        fun render(data: UnavailableUiModel, clickHandler: (() -> Unit)?) {
            ShowDataContent(null, data, clickHandler, currentComposer, 0, 1)
        }

        @JvmStatic
        fun ShowDataContent(
            modifier: Modifier2?,
            data: UnavailableUiModel,
            onClick: Function0<Unit>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var currentModifier = modifier
            var currentOnClick = onClick
            val composerState = composer as ComposerState
            composerState.startRestartGroup(1229990952)
            // Bit 1 of defaults means modifier was omitted and bit 4 means onClick was omitted.
            // Omitted parameters are marked static (6 or 0x180) instead of being compared.
            val modifierDefault = defaults and 1
            val dirty = (if (modifierDefault != 0) changed or 6 else (if (composerState.changed(currentModifier)) 4 else 2) or changed) or
                (if (composerState.changed(data)) 32 else 16)
            val onClickDefault = defaults and 4
            val fullDirty = if (onClickDefault != 0) {
                dirty or 0x180
            } else {
                dirty or (if (composerState.changedInstance(currentOnClick)) 256 else 128)
            }
            if ((fullDirty and 0x93) == 146 && composerState.isSkipping()) {
                composerState.skipToGroupEnd()
            } else {
                // Defaults are filled in only when the body runs; on a skip the restart block
                // receives the values as passed.
                if (modifierDefault != 0) {
                    currentModifier = ModifierCompanion.instance
                }
                if (onClickDefault != 0) {
                    currentOnClick = null
                }
                // Everything inside the body lambda sees ContentLocals.local as null and k0_2.f as
                // the scaled density, whatever outer values were provided.
                ComposerUtils.provide(
                    arrayOf<ProvidedValue<*>>(
                        ContentLocals.local.provides(null),
                        k0_2.f.provides(UiHelpersKt.scaledDensity(0.0f, composerState, 0, 1))
                    ),
                    ComposableLambdaFactory.create(
                        -1484906264,
                        BodyLambdas(20, currentModifier, data, currentOnClick),
                        composerState
                    ),
                    composerState,
                    56
                )
            }
            val finalModifier = currentModifier
            val finalOnClick = currentOnClick
            val scope = composerState.endRestartGroup()
            if (scope != null) {
                // The original changed and defaults masks are kept so a restart resolves defaults
                // the same way.
                scope.updateBlock = RestartLambdas(finalModifier, data, finalOnClick, changed, defaults, 19)
            }
        }
}
