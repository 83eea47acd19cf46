/*
 * Composables written straight against the Composer: each one opens a restart group, checks the
 * changed bits and the composer to decide whether to skip, emits its content, then closes the
 * group and registers a lambda that calls the same function again. ListContent and DataContent
 * hand a ContentLambdas body to ComposeCalls.provide, which sets LocalDensity from
 * ComposeCalls.maxFontScaleDensity. StatusImage draws one of four illustrations chosen by the
 * status ordinal. LabelRow and HighlightedLabelRow lay out a row of labels with a Separator
 * between each pair. rememberHolder keeps a boolean state and a remembered node across
 * compositions. Each start call must be paired with its end call on the same composer.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.media3.common.util.UnstableApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package helpers

import android.content.Context
import content.ContentLambdas
import core.CoreKit
import model.ContentData
import states.ScreenState
import status.StatusIllustrations
import theme.ComposeTheme
import app.ui.levels.Illustrations
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.style.TextAlign
import app.sheet.ColorTheme
import layout.ComposeCalls

object AppHelpersCompose {
        @JvmStatic
        fun ListContent(list: List<*>, modifier: Modifier?, composer: Composer?, changed: Int) {
            // Holds the modifier the restart lambda will get: the caller's one if the body is
            // skipped, the default one if it runs.
            var currentModifier = modifier
            // A null composer fails on this cast, so these functions are only usable inside a
            // composition.
            val composerImpl = composer as Composer
            // The group key identifies this call in the slot table and must stay constant across
            // compositions.
            composerImpl.startRestartGroup(2089907421)
            // Compose skip check: when the parameters are unchanged and the composer allows
            // skipping, the body is skipped and the previous output kept.
            if ((((if (composerImpl.changedInstance(list)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composerImpl.skipping) {
                // With changed 0 and the same list instance, 2 or 0x30 is 0x32, and 0x32 and 0x13
                // is 18, so the body is skipped; a new instance gives 0x34 and 0x13 = 16 and the
                // body runs. A restart passes changed or 1, which makes the masked value 19, so a
                // restart never skips.
                composerImpl.skipToGroupEnd()
            } else {
                // The passed modifier is ignored; the body always uses the default one.
                currentModifier = Modifier
                // The context is read here, during composition, and handed to ContentLambdas
                // together with the list.
                val context = composerImpl.consume(androidx.compose.ui.platform.LocalContext) as Context
                // The content is remembered under its own key, so the same lambda object is kept
                // across recompositions and only its captured context and list are updated.
                ComposeCalls.provide(
                    LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1),
                    ComposeCalls.rememberComposableLambda(-872756835, ContentLambdas(context, list), composerImpl),
                    composerImpl,
                    56
                )
            }
            // endRestartGroup returns null when the group has no scope to restart; in that case no
            // restart lambda is registered.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // Captured after the branch, so a restart reuses whichever modifier this pass
                // settled on.
                val finalModifier = currentModifier
                // The restart lambda re-invokes this function with the same arguments and bit 1
                // set in changed, so a recomposition of just this scope is possible.
                scope.updateScope { nextComposer: Composer, _: Int ->
                    ListContent(list, finalModifier, nextComposer, changed or 1)
                }
            }
        }

        /**
         * Unlike ListContent, data is compared with changed (equality) rather than changedInstance
         * (identity), so an equal but new ContentData still lets the body skip.
         */
        @JvmStatic
        fun DataContent(data: ContentData, modifier: Modifier?, composer: Composer?, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1634798964)
            // For example, with changed 0 and data equal to the last value, dirty is 2; if data
            // differs, dirty is 4.
            val dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changed(data)) 4 else 2) or changed
            } else {
                // The caller already set the data bits, so its answer is used and the composer is
                // not asked.
                changed
            }
            // Each parameter takes a two-bit group in changed (bits 1-2, then 4-5); when the
            // caller leaves a group unset, the composer is asked whether that value changed.
            val checked = if ((changed and 0x30) == 0) dirty or (if (composerImpl.changed(modifier)) 32 else 16) else dirty
            // The body is skipped only when both groups say unchanged: 2 or 16 is 0x12, which is
            // 18.
            if ((checked and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // The caller's modifier goes into the content lambda here, whereas ListContent
                // drops its modifier.
                ComposeCalls.provide(
                    LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, composerImpl, 0, 1),
                    ComposeCalls.rememberComposableLambda(1499309900, ContentLambdas(12, modifier, data), composerImpl),
                    composerImpl,
                    56
                )
            }
            // The restart passes the original modifier and data unchanged; only the composer and
            // bit 1 of changed differ.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: Composer, _: Int ->
                    DataContent(data, modifier, nextComposer, changed or 1)
                }
            }
        }

        /**
         * defaults is passed unchanged to the restart, so a restart of a call made without a
         * modifier again falls back to the default one.
         */
        @JvmStatic
        fun StatusImage(modifier: Modifier?, status: ScreenState?, composer: Composer?, changed: Int, defaults: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1455522131)
            // Bit 1 of defaults means no modifier was given, so it is treated as unchanged and
            // replaced with the default modifier.
            val modifierDefault = defaults and 1
            // Exactly one of the three branches assigns dirty, and that covers the modifier's
            // two-bit group.
            val dirty: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                // Setting both bits of the modifier group means the composer is never asked about
                // a modifier the caller did not give.
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = changed or (if (composerImpl.changed(modifier)) 4 else 2)
            } else {
                dirty = changed
            }
            // The status is compared with changed, so the same ordinal on two passes counts as
            // unchanged.
            val checked = if ((changed and 0x30) == 0) dirty or (if (composerImpl.changed(status)) 32 else 16) else dirty
            if ((checked and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // The default is applied only when the body runs; on a skip, currentModifier stays
                // the caller's value, which may be null.
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                // Status is matched by ordinal 0 to 3 (success, pending, failure, info images);
                // null or any other ordinal draws nothing but still opens and closes a group so
                // the slot table stays balanced.
                when (status?.ordinal) {
                    0 -> {
                        // Each status branch has its own replace-group key, so a status change
                        // replaces the drawn image instead of updating it in place.
                        composerImpl.startReplaceGroup(-1282299436)
                        // All four cases share the same size and padding and differ only in the
                        // image.
                        Illustrations.Illustration(
                            currentModifier.height(64.dp).padding(
                                horizontal = ComposeCalls.dimensionResource(2131165198, composerImpl, 0)
                            ), null, StatusIllustrations.successImage, composerImpl, 384, 2
                        )
                        composerImpl.endReplaceGroup()
                    }

                    1 -> {
                        composerImpl.startReplaceGroup(-1282003479)
                        Illustrations.Illustration(
                            currentModifier.height(64.dp).padding(
                                horizontal = ComposeCalls.dimensionResource(2131165198, composerImpl, 0)
                            ), null, StatusIllustrations.pendingImage, composerImpl, 384, 2
                        )
                        composerImpl.endReplaceGroup()
                    }

                    2 -> {
                        composerImpl.startReplaceGroup(-1281579678)
                        Illustrations.Illustration(
                            currentModifier.height(64.dp).padding(
                                horizontal = ComposeCalls.dimensionResource(2131165198, composerImpl, 0)
                            ), null, StatusIllustrations.failureImage, composerImpl, 384, 2
                        )
                        composerImpl.endReplaceGroup()
                    }

                    3 -> {
                        composerImpl.startReplaceGroup(-1281140718)
                        Illustrations.Illustration(
                            currentModifier.height(64.dp).padding(
                                horizontal = ComposeCalls.dimensionResource(2131165198, composerImpl, 0)
                            ), null, StatusIllustrations.infoImage, composerImpl, 384, 2
                        )
                        composerImpl.endReplaceGroup()
                    }

                    else -> {
                        // The empty group keeps the slot table in step when the status is null or
                        // not 0 to 3.
                        composerImpl.startReplaceGroup(-41304815)
                        composerImpl.endReplaceGroup()
                    }
                }
            }
            // Closes the restart group opened at the top, after any of the five branch groups has
            // been closed.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                val finalModifier = currentModifier
                // The restart gets the modifier settled on in this pass together with the same
                // status and defaults.
                scope.updateScope { nextComposer: Composer, _: Int ->
                    StatusImage(finalModifier, status, nextComposer, changed or 1, defaults)
                }
            }
        }

        /**
         * Parameters come in a different order from ListContent (changed first, list last);
         * callers must pass them in this order.
         */
        @JvmStatic
        fun LabelRow(changed: Int, composer: Composer?, modifier: Modifier?, list: ArrayList<String>) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1785305340)
            val resultModifier: Modifier?
            if ((((if (composerImpl.changedInstance(list)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                // A skipped pass keeps the caller's modifier for the restart lambda.
                resultModifier = modifier
            } else {
                // The caller's modifier is not used for the row; every run starts from the default
                // Modifier.
                val companion = Modifier
                val rowModifier = ComposeTheme.contentModifier(composerImpl, companion)
                // Labels are aligned on the bottom edge, whereas HighlightedLabelRow centres them
                // vertically.
                val alignment = Alignment.Bottom
                // The spacing from this dimension applies between all children, so it falls both
                // between a label and a separator and between a separator and the next label.
                val measurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(ComposeCalls.dimensionResource(2131165197, composerImpl, 0)), alignment, composerImpl, 48)
                // Everything inside this lambda is the row's content, run by ComposeCalls.layout
                // with the measure policy above.
                ComposeCalls.layout(rowModifier, measurePolicy, { _: Composer, _: Int ->
                val rowScope = ComposeCalls.rowScope
                // One replace group wraps the whole loop, so a change in the number of labels is
                // confined to it.
                composerImpl.startReplaceGroup(-700917376)
                list.forEachIndexed { index, text ->
                    val weighted = rowScope.a(companion, true)
                    // Labels here use this colour with the primary text style; HighlightedLabelRow
                    // uses another colour with the secondary style.
                    val color = ColorTheme.color(composerImpl, 2131099751)
                    val style = CoreKit.primaryTextStyle(composerImpl)
                    ComposeCalls.text(
                        text, weighted, color, 0L, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 65016
                    )
                    // The separator sits in its own group, so whether or not it is drawn, the next
                    // label keeps the same slot position.
                    composerImpl.startReplaceGroup(-700909971)
                    // A separator goes between items, never after the last, so n labels get n-1
                    // separators; an empty list draws an empty row.
                    if (index != list.lastIndex) {
                        // changed 6 marks the colour as already known: dirty becomes 6, and 6 or
                        // 0x30 masked with 0x13 is 18, so Separator skips whenever the composer
                        // allows.
                        Separator(android.R.color.transparent, null, composerImpl, 6)
                    }
                    composerImpl.endReplaceGroup()
                }
                // These close the loop group and the row node opened earlier; the order must
                // mirror the opens.
                composerImpl.endReplaceGroup()
                }, composerImpl, 0)
                // After a full pass, the restart lambda gets the default Modifier instead of the
                // caller's.
                resultModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: Composer, _: Int ->
                    LabelRow(changed or 1, nextComposer, resultModifier, list)
                }
            }
        }

        /**
         * This row has the same structure as LabelRow; only the alignment, colours, text style and
         * separator differ.
         */
        @JvmStatic
        fun HighlightedLabelRow(changed: Int, composer: Composer?, modifier: Modifier?, list: ArrayList<String>) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-714822835)
            val resultModifier: Modifier?
            if ((((if (composerImpl.changedInstance(list)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                resultModifier = modifier
            } else {
                val companion = Modifier
                val rowModifier = ComposeTheme.contentModifier(composerImpl, companion)
                // Labels and separators are centred vertically in the row.
                val alignment = Alignment.CenterVertically
                val measurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(ComposeCalls.dimensionResource(2131165197, composerImpl, 0)), alignment, composerImpl, 48)
                ComposeCalls.layout(rowModifier, measurePolicy, { _: Composer, _: Int ->
                val rowScope = ComposeCalls.rowScope
                composerImpl.startReplaceGroup(1521905087)
                list.forEachIndexed { index, text ->
                    val weighted = rowScope.a(companion, true)
                    // The same colour resource is used for the separator below, so labels and
                    // separators match.
                    val color = ColorTheme.color(composerImpl, 2131099749)
                    val style = CoreKit.secondaryTextStyle(composerImpl)
                    ComposeCalls.text(
                        text, weighted, color, 0L, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                        style, composerImpl, 0, 0, 65016
                    )
                    composerImpl.startReplaceGroup(1521912306)
                    if (index != list.lastIndex) {
                        // Unlike LabelRow, the separator here takes the label colour and the
                        // secondary style.
                        Separator(2131099749, null, composerImpl, 0)
                    }
                    composerImpl.endReplaceGroup()
                }
                composerImpl.endReplaceGroup()
                }, composerImpl, 0)
                resultModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: Composer, _: Int ->
                    HighlightedLabelRow(changed or 1, nextComposer, resultModifier, list)
                }
            }
        }

        /**
         * colorRes is the only parameter that takes part in the skip check; the modifier bits are
         * always treated as unchanged.
         */
        @JvmStatic
        fun Separator(colorRes: Int, modifier: Modifier?, composer: Composer?, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1751719316)
            val resultModifier: Modifier?
            val dirty = if ((changed and 6) == 0) (if (composerImpl.changed(colorRes)) 4 else 2) or changed else changed
            if (((dirty or 0x30) and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                resultModifier = modifier
            } else {
                // As in the rows, any modifier passed in is replaced by the default one whenever
                // the body runs.
                resultModifier = Modifier
                // The separator is a single "x" glyph drawn in the given colour; with a
                // transparent colour it only adds spacing.
                ComposeCalls.text(
                    "x", resultModifier, ColorTheme.color(composerImpl, colorRes), 0L, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, CoreKit.secondaryTextStyle(composerImpl), composerImpl, 54, 0, 65528
                )
            }
            // Closes the separator's restart group, which holds only the one text node.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: Composer, _: Int ->
                    Separator(colorRes, resultModifier, nextComposer, changed or 1)
                }
            }
        }

        /**
         * No group is opened here; the two remembered slots belong to the caller's current group,
         * so the caller must call this at the same point on every composition.
         */
        @JvmStatic
        fun rememberHolder(interactionSource: InteractionSource, composer: Composer): MutableState<Boolean> {
            val result = composer as Composer
            // Composer.Empty is the marker rememberedValue returns for a slot that has never been
            // written.
            val empty = Composer.Empty
            var stateHolder = result.rememberedValue()
            // First composition stores a new false state; later compositions reuse the remembered
            // one. The two remembers must stay in this order since slots are read in sequence.
            if (stateHolder === empty) {
                stateHolder = mutableStateOf(false, structuralEqualityPolicy())
                result.updateRememberedValue(stateHolder)
            }
            val holder = stateHolder as MutableState<Boolean>
            // The second slot is read only after the state slot; once it is filled, neither slot
            // is rebuilt, even if a later composition passes a different interactionSource.
            var node = result.rememberedValue()
            if (node === empty) {
                // The node is built once from the source and the remembered state, and stored so
                // later passes reuse the same object.
                node = n0.p_2(interactionSource, holder, null)
                result.updateRememberedValue(node)
            }
            // The cast is unchecked; the remembered slot is assumed to hold a two-argument
            // function.
            @Suppress("UNCHECKED_CAST")
            ComposeCalls.launchedEffect(result, interactionSource, node as Function2<Any?, Any?, Any?>)
            // Every composition returns the same MutableState instance, so the caller reads one
            // stable state object.
            return holder
        }

}
