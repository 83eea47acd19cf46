/*
 * Composes one informer list item inside a ConstraintLayout scope: an icon, text, an action and,
 * for items that are not compact, a trailing element, each placed by a constraint block and given
 * semantics. Every block and callback is cached in a remembered slot and rebuilt only when the
 * inputs it captures change or the slot is still empty. Compact items (size S) lay out icon, title
 * and action. The others put a header and title in a merged row, with the action below and the
 * trailing element at the end. The scope's helper hash is compared before and after to decide
 * whether onLayoutChanged runs.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.flow.wiring

import android.content.Context
import app.compose.ConstraintLayoutBlock
import runtime.ComposeSentinels
import androidx.compose.runtime.Composer
import layout.ComposeCalls
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import app.ui.models.InformerSeverity
import app.ui.models.InformerUiModel
import blocks.AnchorConstraintBlock
import androidx.constraintlayout.compose.ConstraintLayoutScope as ConstraintScope
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.ui.unit.dp
import layout.SpacerComposable as ResourceDimensions
import widgets.InformerWidgets

/**
 * Holds everything the body reads: the constraint scope it fills, the item model, spacing and
 * endPadding in dp, the click and swipe callbacks and the index. It is invoked with the composer
 * and the change flags.
 */
class ListItemContent(
    val state: MutableState<Unit>,
    val scope: ConstraintScope,
    val onLayoutChanged: () -> Unit,
    val item: InformerUiModel,
    val spacing: Float,
    val context: Context,
    val index: Int,
    val onClick: () -> Unit,
    val endPadding: Float,
    val onSwipe: () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // When the low two bits of changed equal 2 and the composer allows skipping, the
            // previous output is kept and nothing below runs, including the onLayoutChanged check.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                state.value = Unit
                val sm = scope
                // The helper hash is read before reset so the value after rebuilding can be
                // compared at the end; reset returns the scope to its starting state so the refs
                // and guideline below are created afresh, in the same order, on each run.
                val revision = sm.helpersHashCode
                sm.reset()
                val impl = composer
                // Group keys are fixed numbers and every start has a matching end; adding,
                // removing or reordering a group or a remembered slot without its pair misaligns
                // what the composer stored on the previous run.
                impl.startReplaceableGroup(674496217)
                impl.startReplaceableGroup(-393887848)
                val usesContainer = item.hasContainer
                val dp2 = spacing
                // Items inside a container are shifted by the container dimension plus the spacing
                val containerMargin = if (usesContainer) ResourceDimensions.dimension(impl, 2131165207) + dp2 + 100 else 100f
                impl.endReplaceableGroup()
                // startBarrier is passed to the action's constraint block in the compact branch
                // and to the trailing element's block in the other branch.
                val startBarrier = sm.createGuidelineFromStart(containerMargin.dp)
                // EMPTY marks a slot where nothing is stored yet, and each cache check below
                // treats it like a change.
                val empty = ComposeSentinels.EMPTY
                val modifier = ModifierCompanion
                val itemIndex = index
                val desc = item.description
                val size = item.size
                val ctx = context

                // The item size alone selects the branch, and each branch opens a group with its
                // own key, so switching size replaces the whole subtree instead of reusing the
                // other branch's slots.
                if (size == InformerSeverity.S) {
                    // Compact layout: icon, title and action in one line
                    impl.startReplaceableGroup(674619379)
                    val refScope = sm
                    // Refs are created right after reset and before any constrainAs call, so every
                    // block below can name any of them.
                    val iconRef = refScope.createRef()
                    val titleRef = refScope.createRef()
                    val actionRef = refScope.createRef()
                    val keys = arrayOf<Any?>(desc)
                    impl.startReplaceableGroup(-393877525)
                    // The accessibility text factory depends on the context instance and the item:
                    // changedInstance compares the context by identity, and changed compares the
                    // item by equality.
                    val factoryChanged = impl.changedInstance(ctx) or impl.changed(item)
                    var textFactory: Any? = impl.rememberedValue()
                    if (factoryChanged || textFactory === empty) {
                        // Factory type 0 is used here; the other branch uses type 1 with the same
                        // context and item.
                        textFactory = AccessibilityTextFactory(ctx, item, 0)
                        impl.updateRememberedValue(textFactory)
                    }
                    val accessibilityCb = textFactory as Function0<*>
                    impl.endReplaceableGroup()
                    // rememberSaveable, keyed on the description, reruns the factory only when the
                    // description changes or no saved value exists, and keeps the string across
                    // saved-state restoration; the result is cast to String.
                    val accessibilityText = ComposeCalls.rememberSaveable(keys, null, accessibilityCb, impl, 0, 6) as String
                    impl.startReplaceableGroup(-393867395)
                    var iconBlock: Any? = impl.rememberedValue()
                    if (iconBlock === empty) {
                        // Shared singleton blocks never need recomputing, so the slot is filled
                        // once and only the empty check applies.
                        iconBlock = ConstraintBlockLambda.miniIconConstraints
                        impl.updateRememberedValue(iconBlock)
                    }
                    val iconConstraints = iconBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val iconModifier = with(sm) { modifier.constrainAs(iconRef, iconConstraints as ConstrainScope.() -> Unit) }
                    val icon = item.size
                    val hasContainer = item.hasContainer
                    InformerWidgets.InformerIcon(item.status, icon, hasContainer, iconModifier, impl, 0, 0)
                    impl.startReplaceableGroup(-393859254)
                    // Title constraints depend on the item, the icon and action refs and the
                    // spacing; a change in any of them builds a new ConstraintLayoutBlock.
                    val spreadChanged = impl.changed(item) or impl.changed(iconRef) or impl.changed(actionRef) or impl.changed(dp2)
                    var spreadBlock: Any? = impl.rememberedValue()
                    if (spreadChanged || spreadBlock === empty) {
                        spreadBlock = ConstraintLayoutBlock(item, iconRef, actionRef, dp2)
                        impl.updateRememberedValue(spreadBlock)
                    }
                    val spread = spreadBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val titleModifier = with(sm) { modifier.constrainAs(titleRef, spread as ConstrainScope.() -> Unit) }
                    impl.startReplaceableGroup(-393845171)
                    val textChanged = impl.changed(accessibilityText)
                    var titleSemantics: Any? = impl.rememberedValue()
                    if (textChanged || titleSemantics === empty) {
                        // Type 0 gives the title traversal index 0, with the accessibility text as
                        // its description, ahead of the action's index 1.
                        titleSemantics = DatabaseNameLambda(accessibilityText, 0)
                        impl.updateRememberedValue(titleSemantics)
                    }
                    val titleSemanticsBlock = titleSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    // Passing false means descendants are not merged, so the title's children keep
                    // their own semantics nodes.
                    InformerWidgets.InformerTitle(item, itemIndex, titleModifier.semantics(false, titleSemanticsBlock as SemanticsPropertyReceiver.() -> Unit), impl, 0)
                    impl.startReplaceableGroup(-393837226)
                    val anchorChanged = impl.changed(startBarrier) or impl.changed(titleRef)
                    var ellipsizeBlock: Any? = impl.rememberedValue()
                    if (anchorChanged || ellipsizeBlock === empty) {
                        ellipsizeBlock = AnchorConstraintBlock(5, startBarrier, titleRef)
                        impl.updateRememberedValue(ellipsizeBlock)
                    }
                    val ellipsize = ellipsizeBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val actionModifier = with(sm) { modifier.constrainAs(actionRef, ellipsize as ConstrainScope.() -> Unit) }
                    impl.startReplaceableGroup(-393828785)
                    var actionSemantics: Any? = impl.rememberedValue()
                    if (actionSemantics === empty) {
                        actionSemantics = ConstraintBlockLambda.miniActionSemantics
                        impl.updateRememberedValue(actionSemantics)
                    }
                    val actionSemanticsBlock = actionSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    val miniModifier = actionModifier.semantics(false, actionSemanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    val status = item.status
                    val click = onClick
                    // The action receives onClick directly, and index 1 places its node after the
                    // title in traversal order.
                    InformerWidgets.InformerAction(item.actionText, status, click, miniModifier, impl, 0)
                    impl.endReplaceableGroup()
                } else {
                    impl.startReplaceableGroup(676332687)
                    val fakeParents = sm
                    val iconRef = fakeParents.createRef()
                    val textRef = fakeParents.createRef()
                    val actionRef = fakeParents.createRef()
                    val trailingIcon = fakeParents.createRef()
                    // hasTrailingIcon decides whether the text and the action end at the trailing
                    // element or at the parent's end.
                    val hasTrailingIcon = InformerWidgets.hasTrailingContent(item.trailingContent)
                    // Both the title and the description key the saved accessibility text, so a
                    // change in either one recomputes it.
                    val keys = arrayOfNulls<Any>(2)
                    val title = item.title
                    keys[0] = title
                    keys[1] = desc
                    impl.startReplaceableGroup(-393820657)
                    val factoryChanged = impl.changedInstance(ctx) or impl.changed(item)
                    var textFactory: Any? = impl.rememberedValue()
                    if (factoryChanged || textFactory === empty) {
                        textFactory = AccessibilityTextFactory(ctx, item, 1)
                        impl.updateRememberedValue(textFactory)
                    }
                    val accessibilityCb = textFactory as Function0<*>
                    impl.endReplaceableGroup()
                    val accessibilityText = ComposeCalls.rememberSaveable(keys, null, accessibilityCb, impl, 0, 6) as String
                    impl.startReplaceableGroup(-393809411)
                    var iconBlock: Any? = impl.rememberedValue()
                    if (iconBlock === empty) {
                        iconBlock = ConstraintBlockLambda.iconConstraints
                        impl.updateRememberedValue(iconBlock)
                    }
                    val iconConstraints = iconBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val iconModifier = with(sm) { modifier.constrainAs(iconRef, iconConstraints as ConstrainScope.() -> Unit) }
                    val icon = item.size
                    val hasContainer = item.hasContainer
                    InformerWidgets.InformerIcon(item.status, icon, hasContainer, iconModifier, impl, 0, 0)
                    impl.startReplaceableGroup(-393803464)
                    // The text block reads spacing as its margin; dp2 holds the same value, so
                    // checking dp2 covers it.
                    val spreadChanged = impl.changed(item) or impl.changed(iconRef) or impl.changed(hasTrailingIcon) or impl.changed(trailingIcon) or impl.changed(dp2)
                    var spreadBlock: Any? = impl.rememberedValue()
                    if (spreadChanged || spreadBlock === empty) {
                        spreadBlock = SpreadConstraintLambda(item, iconRef, hasTrailingIcon, trailingIcon, spacing)
                        impl.updateRememberedValue(spreadBlock)
                    }
                    val flowHelper = spreadBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val textModifier = with(sm) { modifier.constrainAs(textRef, flowHelper as ConstrainScope.() -> Unit) }
                    impl.startReplaceableGroup(-393788150)
                    val textChanged = impl.changed(accessibilityText)
                    var textSemantics: Any? = impl.rememberedValue()
                    if (textChanged || textSemantics === empty) {
                        textSemantics = DatabaseNameLambda(accessibilityText, 1)
                        impl.updateRememberedValue(textSemantics)
                    }
                    val textSemanticsBlock = textSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    // Passing true merges descendants, so the header and title inside the row are
                    // read as one node described by the accessibility text.
                    val rowModifier = textModifier.semantics(true, textSemanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    val horizontalArrangement = Arrangement.Start
                    val gap = endPadding
                    // Row holding the header and the title
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), Alignment.CenterVertically, impl, 48)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                    impl.startReplaceableGroup(1742301818)
                    var headerSemantics: Any? = impl.rememberedValue()
                    if (headerSemantics === empty) {
                        headerSemantics = ConstraintBlockLambda.headerSemantics
                        impl.updateRememberedValue(headerSemantics)
                    }
                    val headerSemanticsBlock = headerSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    // Header and title clear their own semantics with blocks that set nothing, so
                    // only the merged row's description reaches accessibility services.
                    InformerWidgets.InformerHeader(title, itemIndex, modifier.clearAndSetSemantics(headerSemanticsBlock as SemanticsPropertyReceiver.() -> Unit), impl, 0)
                    impl.startReplaceableGroup(1742306202)
                    var titleSemantics: Any? = impl.rememberedValue()
                    if (titleSemantics === empty) {
                        titleSemantics = ConstraintBlockLambda.titleSemantics
                        impl.updateRememberedValue(titleSemantics)
                    }
                    val titleSemanticsBlock = titleSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    InformerWidgets.InformerTitle(item, itemIndex, modifier.clearAndSetSemantics(titleSemanticsBlock as SemanticsPropertyReceiver.() -> Unit), impl, 0)
                    }, impl, 0)
                    impl.startReplaceableGroup(-393767927)
                    // The action block captures the text ref, the gap, the item, the icon and
                    // trailing refs, the trailing flag and the spacing, so a change in any of them
                    // rebuilds it.
                    val endChanged = impl.changed(textRef) or impl.changed(gap) or impl.changed(item) or impl.changed(iconRef) or impl.changed(hasTrailingIcon) or impl.changed(trailingIcon) or impl.changed(dp2)
                    var endBlock: Any? = impl.rememberedValue()
                    if (endChanged || endBlock === empty) {
                        // Arguments line up by position: endPadding becomes the gap below the
                        // text, iconRef becomes the start anchor used when the item has a
                        // container, and trailingIcon becomes the end anchor used when
                        // hasTrailingIcon is true.
                        endBlock = EndConstraintLambda(textRef, endPadding, item, iconRef, hasTrailingIcon, trailingIcon, spacing)
                        impl.updateRememberedValue(endBlock)
                    }
                    val endConstraints = endBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val actionModifier = with(sm) { modifier.constrainAs(actionRef, endConstraints as ConstrainScope.() -> Unit) }
                    impl.startReplaceableGroup(-393754929)
                    var actionSemantics: Any? = impl.rememberedValue()
                    if (actionSemantics === empty) {
                        actionSemantics = ConstraintBlockLambda.actionSemantics
                        impl.updateRememberedValue(actionSemantics)
                    }
                    val actionSemanticsBlock = actionSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    // Index 1 puts the action after the merged text row at index 0 and before the
                    // trailing element at index 2.
                    val actionWithSemantics = actionModifier.semantics(false, actionSemanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    val status = item.status
                    val click = onClick
                    InformerWidgets.InformerAction(item.actionText, status, click, actionWithSemantics, impl, 0)
                    impl.startReplaceableGroup(-393746649)
                    val barrierChanged = impl.changed(startBarrier)
                    var wrapBlock: Any? = impl.rememberedValue()
                    if (barrierChanged || wrapBlock === empty) {
                        // The trailing element sits between the guideline and the parent's end,
                        // pushed to the end and wrapped to its preferred width.
                        wrapBlock = WrapConstraintLambda(startBarrier, 0)
                        impl.updateRememberedValue(wrapBlock)
                    }
                    val wrap2 = wrapBlock as Function1<*, *>
                    impl.endReplaceableGroup()
                    val trailingModifier = with(sm) { modifier.constrainAs(trailingIcon, wrap2 as ConstrainScope.() -> Unit) }
                    impl.startReplaceableGroup(-393739665)
                    var trailingSemantics: Any? = impl.rememberedValue()
                    if (trailingSemantics === empty) {
                        trailingSemantics = ConstraintBlockLambda.trailingSemantics
                        impl.updateRememberedValue(trailingSemantics)
                    }
                    val trailingSemanticsBlock = trailingSemantics as Function1<*, *>
                    impl.endReplaceableGroup()
                    val trailingWithSemantics = trailingModifier.semantics(false, trailingSemanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    val swipe = onSwipe
                    // onSwipe goes to the trailing element together with the item's trailing
                    // content and status.
                    InformerWidgets.InformerTrailing(item.trailingContent, item.status, 6, swipe, trailingWithSemantics, impl, 0)
                    impl.endReplaceableGroup()
                }

                // Closes the outer group opened before the branch; both branches reach this line.
                impl.endReplaceableGroup()
                // A different helper hash after rebuilding means the guideline or other helpers
                // changed. onLayoutChanged is then scheduled as a side effect, so it runs after
                // this composition is applied rather than in the middle of it.
                if (sm.helpersHashCode != revision) {
                    ComposeCalls.sideEffect(onLayoutChanged, impl, 0)
                }
            }
        }
    }
