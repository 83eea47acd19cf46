@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.webconfig

import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import layout.ComposeCalls
import layout.SpacerComposable
import theme.ColorResources
import Dy.BodyLambdas
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import Ic.RestartLambdas
import Ke.TextLambdas
import app.analytics19.GroupLambda
import app.unavailable.UnavailableUiModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

object ActionExecutorCompose {
        @JvmStatic
        fun ShowTextPair(changed: Int, composer: Composer, modifier: Modifier?, text: String, subText: String?) {
            val composerState = composer
            composerState.startRestartGroup(548801355)
            // Text adds 4 when changed and 2 when equal, subText adds 32 or 16, and 0x180 marks
            // the modifier slot as static. Example: text equal and subText changed gives
            // 2|32|0x180 = 0x1A2, and 0x1A2 and 0x93 is 0x82, not 146, so the body runs again.
            val dirty = changed or (if (composerState.changed(text)) 4 else 2) or
                (if (composerState.changed(subText)) 32 else 16) or 0x180
            val finalModifier: Modifier?
            // nothing changed since the last composition: reuse the previous output
            if ((dirty and 0x93) == 146 && composerState.skipping) {
                composerState.skipToGroupEnd()
                finalModifier = modifier
            } else {
                val companion = Modifier
                val verticalPadding = SpacerComposable.dimension(composerState, 2131165281)
                val paddedModifier = companion.padding(
                    horizontal = SpacerComposable.dimension(composerState, 2131165277).dp,
                    vertical = verticalPadding.dp
                )
                // The semantics lambda is created once and kept in the slot table, so every
                // recomposition passes the same instance to semantics(). This group must be closed
                // by endReplaceGroup() before the node starts, or the slot layout shifts.
                composerState.startReplaceGroup(-183339579)
                var semanticsBlock = composerState.rememberedValue()
                if (semanticsBlock === Composer.Empty) {
                    semanticsBlock = GroupLambda(20)
                    composerState.updateRememberedValue(semanticsBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val semanticsProperties = semanticsBlock as Function1<Any?, Unit>
                composerState.endReplaceGroup()
                val semanticsModifier = paddedModifier.semantics(true, semanticsProperties)
                val alignment = Alignment.Start
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, alignment, composerState, 48)
                ComposeCalls.layout(semanticsModifier, measurePolicy, { _: Composer, _: Int ->
                val textColor = ColorResources.color(composerState, 2131099749)
                val textStyle = ComposeCalls.typography(composerState, 0).bodyLarge
                // dirty and 0xe forwards only the change bits that belong to text.
                ComposeCalls.text(
                    text, null, textColor, 0L, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                    textStyle, composerState, dirty and 0xe, 0, 65018
                )
                // The optional subtitle lives in its own replace group so the slot layout stays
                // consistent whether subText is null or not. A null subText emits neither the
                // spacer nor the second text.
                composerState.startReplaceGroup(-1552890351)
                if (subText != null) {
                    SpacerComposable.spacer(
                        composerState,
                        companion.height(
                            SpacerComposable.dimension(composerState, 2131165277).dp
                        )
                    )
                    val subTextColor = ColorResources.color(composerState, 2131099749)
                    val subTextStyle = ComposeCalls.typography(composerState, 0).bodyMedium
                    ComposeCalls.text(
                        subText, null, subTextColor, 0L, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                        subTextStyle, composerState, 0, 0, 65018
                    )
                }
                composerState.endReplaceGroup()
                // endNode() closes the reusable layout node opened above.
                }, composerState, 0)
                // After a full composition the restart block replays with the companion modifier;
                // after a skip it replays with the modifier as passed.
                finalModifier = companion
            }
            // When a scope comes back, its update block reruns this function with the same
            // arguments and the original changed flags.
            val scope = composerState.endRestartGroup()
            if (scope != null) {
                scope.updateScope(TextLambdas(text, subText, finalModifier, changed, 4))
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
            modifier: Modifier?,
            data: UnavailableUiModel,
            onClick: Function0<Unit>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var currentModifier = modifier
            var currentOnClick = onClick
            val composerState = composer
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
            if ((fullDirty and 0x93) == 146 && composerState.skipping) {
                composerState.skipToGroupEnd()
            } else {
                // Defaults are filled in only when the body runs; on a skip the restart block
                // receives the values as passed.
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (onClickDefault != 0) {
                    currentOnClick = null
                }
                // Everything inside the body lambda sees LocalRippleConfiguration as null and LocalDensity as
                // the scaled density, whatever outer values were provided.
                ComposeCalls.provideLocals(
                    arrayOf<ProvidedValue<*>>(
                        LocalRippleConfiguration.provides(null),
                        LocalDensity.provides(ComposeCalls.maxFontScaleDensity(0.0f, composerState, 0, 1))
                    ),
                    ComposeCalls.rememberComposableLambda(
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
                scope.updateScope(RestartLambdas(finalModifier, data, finalOnClick, changed, defaults, 19))
            }
        }
}
