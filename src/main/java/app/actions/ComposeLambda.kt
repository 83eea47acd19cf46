/*
 * Dispatches one generic three-argument function to one of several composable bodies chosen by
 * kind, so one class can stand in for many Compose lambdas that each capture a single payload.
 * Each branch casts its arguments and payload to the types it expects, reads the changed flags
 * from the third argument where it uses them, and then either skips the group or emits its content
 * through the composer. Kind 1 builds a kind 2 instance around the selected tab position and
 * passes it to composed, so those two branches work as a pair. Kinds outside 0 to 7 fall through
 * to an animated-visibility content body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.actions

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.unit.dp
import app.accounts.Account2
import app.accountui.AccountViews
import androidx.compose.animation.AnimatedVisibilityScope
import app.avatar.AvatarImageUiModel
import app.buttons.ButtonConfig
import app.buttonviews.ActionButtons
import app.ui.compose4.DsCellStyle
import androidx.compose.runtime.internal.composableLambda
import layout.ComposeCalls
import kotlin.jvm.functions.Function3 as TriFunction
import app.input.model.InteractionState
import app.ui.compose2.ComposeContentLambda
import androidx.compose.foundation.layout.PaddingValues as ContentPadding
import app.layout.DsCellScope
import androidx.compose.foundation.layout.FlowRowScope
import layout.SpacerComposable
import app.lazy.ItemData
import app.material.BorderStyle
import androidx.compose.material3.TabPosition as TabPositionInfo
import androidx.compose.animation.core.tween
import app.motion.AnimationTokens
import app.pager.AnimatedState
import ui.productcard.ProductCardUiModel
import app.reader.ReaderUtils
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.runtime.CompositionLocalProviders
import app.serialization.JsonUtils
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.composed
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import app.ui.dialog.ViewUtils
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.d_2
import kotlin.Unit

/**
 * payload is the one captured value, cast differently in each branch; kind picks the branch, and a
 * payload of the wrong type for its kind fails with ClassCastException only when invoked.
 */
class ComposeLambda(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : TriFunction<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the receiver or scope, p2 the Composer and p3, where read, the changed flags as a
     * Number; the result is Unit for content bodies and a Modifier for kind 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            3 -> {
                val scope = p1 as DsCellScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The group is skipped only when the changed bits report nothing new and the
                // composer is already skipping; in every other case the body is emitted again.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val style = payload as DsCellStyle
                    val modifier = ModifierCompanion
                    // Each style ordinal opens its own replace group with a distinct key, so
                    // switching style replaces the placeholder layout instead of reusing the other
                    // layout's slots.
                    when (style.ordinal) {
                        0 -> {
                            val composerImpl = composer as ComposerImpl
                            composerImpl.startReplaceGroup(1093314239)
                            // Ordinal 0 passes two modifiers of 16 by 121 dp to d_2.d with a 50 dp
                            // spacer between them, 121 + 50 + 121 = 292 dp of widths in total.
                            d_2.d(
                                modifier.height(16f.dp).width(121f.dp), null, composerImpl, 6, 2
                            )
                            SpacerComposable.spacer(composerImpl, modifier.width(50f.dp))
                            d_2.d(
                                modifier.height(16f.dp).width(121f.dp), null, composerImpl, 6, 2
                            )
                            composerImpl.endReplaceGroup()
                        }

                        1 -> {
                            val composerImpl = composer as ComposerImpl
                            composerImpl.startReplaceGroup(1093581676)
                            // Ordinal 1 uses two 16 by 112 dp modifiers with no spacer, 224 dp of
                            // widths.
                            d_2.d(
                                modifier.height(16f.dp).width(112f.dp), null, composerImpl, 6, 2
                            )
                            d_2.d(
                                modifier.height(16f.dp).width(112f.dp), null, composerImpl, 6, 2
                            )
                            composerImpl.endReplaceGroup()
                        }

                        else -> throw ComposeCalls.noWhenBranch(1974929655, composer as ComposerImpl, false)
                    }
                }
                return Unit
            }
            1 -> {
                val tabPositions = p1 as List<*>
                val composer = p2 as Composer

                val modifier = ModifierCompanion
                val state = payload as AnimatedState
                // currentIndex must be a valid index into tabPositions; an index past the end
                // throws IndexOutOfBoundsException before the indicator is drawn.
                val index = state.currentIndex()
                val tabPos = tabPositions[index] as TabPositionInfo
                // A fresh kind 2 instance captures the selected position; composed later invokes
                // it with the modifier receiver and the composer, which runs the kind 2 branch
                // below.
                val composable = ComposeLambda(tabPos, 2)
                val indicatorModifier = modifier.composed(factory = composable as @Composable Modifier2.() -> Modifier2)
                ViewUtils.tabIndicator(indicatorModifier, composer, 0)

                return Unit
            }

            2 -> {
                val receiver = p1 as Modifier2
                val composer = p2 as ComposerImpl
                // This replace group is closed just before the modifier is returned, so both
                // animate calls sit in a group of their own.
                composer.startReplaceGroup(512814381)
                val tabPos = payload as TabPositionInfo
                val tWidth = tabPos.width
                val easing = AnimationTokens.defaultEasing
                // Width follows the selected tab's width over 250 ms while the offset follows its
                // left edge over 600 ms with the same easing, so after a tab change the width
                // settles first and the indicator keeps sliding for another 350 ms.
                val animSpec = tween<Dp>(250, easing = easing)
                val compState = ComposeCalls.animateDpAsState(
                    tWidth,
                    animSpec,
                    "TabIndicatorWidthAnim",
                    composer,
                    384,
                    8
                )
                val tOffset = tabPos.left
                val animSpec2 = tween<Dp>(600, easing = easing)
                val compState2 = ComposeCalls.animateDpAsState(
                    tOffset,
                    animSpec2,
                    "TabIndicatorOffsetAnim",
                    composer,
                    384,
                    8
                )
                // Anchors the indicator at the bottom start, shifts it by the animated left edge
                // and sizes it to the animated width; for a tab at left 120 dp with width 80 dp,
                // once settled it spans 120 to 200 dp.
                val aligned = receiver.wrapContentSize(Alignment.BottomStart)
                val padded = aligned.offset(x = compState2.value)
                val resultModifier = padded.width(compState.value)
                composer.endReplaceGroup()
                return resultModifier
            }
            0 -> {
                val rowScope = p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val card = payload as ProductCardUiModel
                    val price = card.price
                    val nullModifier: Modifier2? = null
                    val i = 0

                    ReaderUtils.price(
                        nullModifier,
                        price,
                        composer,
                        i,
                    )

                    val label = card.label
                    val period = card.period
                    // The period line appears only when label and period are both non-null and
                    // non-blank; a label of only spaces or a null period leaves just the price.
                    if (label != null && label.isNotBlank() && period != null && period.isNotBlank()) {
                        ReaderUtils.pricePeriod(
                            i,
                            composer,
                            nullModifier,
                            label,
                            period,
                        )
                    }
                }
                return Unit
            }
            4 -> {
                val item = p1 as ItemData
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val config = payload as ButtonConfig
                    // Text, icon, style, enabled state and click handler all come straight from
                    // the captured config, while the first and seventh arguments stay null.
                    ActionButtons.actionButton(
                        null,
                        config.text,
                        config.icon,
                        config.style,
                        config.enabled,
                        config.onClick,
                        null,
                        composer,
                        0,
                        65,
                    )
                }
                return Unit
            }
            5 -> {
                val scope = p1 as ItemData
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as the other branches, written in negated form: emit unless
                // nothing changed and the composer is skipping.
                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    val modifier = ModifierCompanion
                    // The spacer height equals the bottom padding of the captured padding values,
                    // so 24 dp of bottom padding yields a 24 dp spacer.
                    val height = (payload as ContentPadding).calculateBottomPadding()
                    val paddedModifier = modifier.height(height)
                    SpacerComposable.spacer(composer, paddedModifier)
                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val interactionState = p1 as InteractionState
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()

                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    val payloadObj = payload as Account2
                    val flags2 = 0

                    // Renders the captured account with a null first argument and zero flags.
                    AccountViews.account(
                        null,
                        payloadObj,
                        composer,
                        flags2,
                    )

                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }

                return Unit
            }
            7 -> {
                val interactionState = p1 as InteractionState
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()

                if ((changed and 0x11) != 16 || !(composer as ComposerImpl).skipping) {
                    val payloadObj = payload as AvatarImageUiModel
                    val flags2 = 0

                    // Renders the captured avatar model with null for the first and the three
                    // optional arguments after it.
                    JsonUtils.avatarImage(
                        null,
                        payloadObj,
                        null,
                        null,
                        null,
                        composer,
                        flags2,
                        29,
                    )

                } else {
                    (composer as ComposerImpl).skipToGroupEnd()
                }

                return Unit
            }
        }
        // Reached only for kinds other than 0 to 7, since each of those branches returns early;
        // here the receiver must be an AnimatedVisibilityScope.
        val scope = p1 as AnimatedVisibilityScope
        val composer = p2 as Composer

        val nullModifier = null
        val borderStyle = BorderStyle.local
        // Provides null for the BorderStyle composition local to everything composed inside.
        val borderStyle2 = borderStyle.provides(nullModifier)
        val callback = (payload as Function0<*>)
        val composable = ComposeContentLambda(callback, 15)
        // The captured callback is wrapped in a content lambda and registered under a fixed key
        // with tracking on, so the content keeps its identity across recompositions of this body.
        val composableLambda = composableLambda(
            composer,
            1894359065,
            true,
            composable
        )
        CompositionLocalProviders.provide(borderStyle2, composableLambda, composer, 56)
        return Unit
    }
}
