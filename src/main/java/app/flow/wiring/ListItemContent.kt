package app.flow.wiring

import android.content.Context
import app.compose.ConstraintLayoutBlock
import app.providers2.ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.providers2.ComposerUtils
import app.providers2.MutableStateHolder
import app.timeline.SemanticsModifiers
import app.ui.models.InformerSeverity
import app.ui.models.InformerUiModel
import blocks.AnchorConstraintBlock
import com.google.android.gms.internal.mlkit_vision_internal_vkp.KeyHashUpdater
import constraints.ConstraintScope
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.RowPolicies
import modifiers.AlignmentConstants
import modifiers.ComposedModifiers
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import nodes.UiNodeSetters
import resources.ResourceDimensions
import saveable.SaveableState
import widgets.InformerWidgets

class ListItemContent(
    val state: MutableStateHolder,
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
            // The low two bits of changed report whether the parameters changed; 2 means
            // unchanged, so when the composer is skipping the whole body can be skipped.
            if ((changed and 3) == 2 && (composer as ComposerImpl).skipping) {
                (composer as ComposerImpl).skipToGroupEnd()
            } else {
                // Writing to state records a read-dependency so this content recomposes when the
                // holder is invalidated.
                state.setValue(Unit)
                val sm = scope
                // The scope revision is captured before reset so that, after composing, any change
                // to the layout can be detected and reported.
                val revision = sm.revision
                sm.reset()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(674496217)
                impl.startReplaceableGroup(-393887848)
                val usesContainer = item.hasContainer
                val dp2 = spacing
                // Items inside a container are shifted by the container dimension plus the spacing
                val containerMargin = if (usesContainer) ResourceDimensions.dimension(impl, 2131165207) + dp2 + 100 else 100f
                impl.endReplaceableGroup(false)
                val startBarrier = sm.guidelineFromStart(containerMargin)
                val empty = ComposeSentinels.empty
                val modifier = ModifierCompanion
                val itemIndex = index
                val desc = item.description
                val size = item.size
                val ctx = context

                // Size S takes the compact branch with three references; every other size takes
                // the full branch with a fourth, trailing reference.
                if (size == InformerSeverity.S) {
                    // Compact layout: icon, title and action in one line
                    impl.startReplaceableGroup(674619379)
                    val refScope = sm.refs().scope as ConstraintScope
                    val iconRef = refScope.createRef()
                    val titleRef = refScope.createRef()
                    val actionRef = refScope.createRef()
                    val keys = arrayOf<Any?>(desc)
                    impl.startReplaceableGroup(-393877525)
                    // The text factory is rebuilt whenever the context instance or the item
                    // changes, so that the accessibility text is never built from a stale item.
                    val factoryChanged = impl.changedInstance(ctx) or impl.changedValue(item)
                    var textFactory: Any? = impl.rememberedValue()
                    // Each remembered slot is compared with the empty sentinel, so the block is
                    // created on first composition and reused afterwards unless its inputs
                    // changed.
                    if (factoryChanged || textFactory === empty) {
                        textFactory = AccessibilityTextFactory(ctx, item, 0)
                        impl.updateRememberedValue(textFactory)
                    }
                    val accessibilityCb = textFactory as Function0<*>
                    impl.endReplaceableGroup(false)
                    // The accessibility text is saved across recreation and recomputed only when
                    // the description key changes.
                    val accessibilityText = SaveableState.rememberSaveable(keys, null, accessibilityCb, impl, 0, 6) as String
                    impl.startReplaceableGroup(-393867395)
                    var iconBlock: Any? = impl.rememberedValue()
                    if (iconBlock === empty) {
                        iconBlock = ConstraintBlockLambda.miniIconConstraints
                        impl.updateRememberedValue(iconBlock)
                    }
                    val iconConstraints = iconBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val iconModifier = ConstraintScope.constrainAs(modifier, iconRef, iconConstraints)
                    val icon = item.size
                    val hasContainer = item.hasContainer
                    InformerWidgets.InformerIcon(item.status, icon, hasContainer, iconModifier, impl, 0, 0)
                    impl.startReplaceableGroup(-393859254)
                    // Every captured input is passed to a changed check; leaving one out would
                    // keep a block holding old references or spacing.
                    val spreadChanged = impl.changedValue(item) or impl.changedValue(iconRef) or impl.changedValue(actionRef) or impl.changedFloat(dp2)
                    var spreadBlock: Any? = impl.rememberedValue()
                    if (spreadChanged || spreadBlock === empty) {
                        spreadBlock = ConstraintLayoutBlock(item, iconRef, actionRef, dp2)
                        impl.updateRememberedValue(spreadBlock)
                    }
                    val spread = spreadBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val titleModifier = ConstraintScope.constrainAs(modifier, titleRef, spread)
                    impl.startReplaceableGroup(-393845171)
                    val textChanged = impl.changedValue(accessibilityText)
                    var titleSemantics: Any? = impl.rememberedValue()
                    if (textChanged || titleSemantics === empty) {
                        titleSemantics = DatabaseNameLambda(accessibilityText, 0)
                        impl.updateRememberedValue(titleSemantics)
                    }
                    val titleSemanticsBlock = titleSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    InformerWidgets.InformerTitle(item, itemIndex, SemanticsModifiers.semantics(titleModifier, false, titleSemanticsBlock), impl, 0)
                    impl.startReplaceableGroup(-393837226)
                    val anchorChanged = impl.changedValue(startBarrier) or impl.changedValue(titleRef)
                    var ellipsizeBlock: Any? = impl.rememberedValue()
                    if (anchorChanged || ellipsizeBlock === empty) {
                        // Type 5 is passed unchanged to the anchor block; only the start barrier
                        // and the title reference decide when it is rebuilt.
                        ellipsizeBlock = AnchorConstraintBlock(5, startBarrier, titleRef)
                        impl.updateRememberedValue(ellipsizeBlock)
                    }
                    val ellipsize = ellipsizeBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val actionModifier = ConstraintScope.constrainAs(modifier, actionRef, ellipsize)
                    impl.startReplaceableGroup(-393828785)
                    var actionSemantics: Any? = impl.rememberedValue()
                    if (actionSemantics === empty) {
                        actionSemantics = ConstraintBlockLambda.miniActionSemantics
                        impl.updateRememberedValue(actionSemantics)
                    }
                    val actionSemanticsBlock = actionSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val miniModifier = SemanticsModifiers.semantics(actionModifier, false, actionSemanticsBlock)
                    val status = item.status
                    val click = onClick
                    InformerWidgets.InformerAction(item.actionText, status, click, miniModifier, impl, 0)
                    impl.endReplaceableGroup(false)
                } else {
                    impl.startReplaceableGroup(676332687)
                    val fakeParents = sm.refs().scope as ConstraintScope
                    val iconRef = fakeParents.createRef()
                    val textRef = fakeParents.createRef()
                    val actionRef = fakeParents.createRef()
                    val trailingIcon = fakeParents.createRef()
                    val hasTrailingIcon = InformerWidgets.hasTrailingContent(item.trailingContent)
                    // The full layout keys its saved accessibility text on both title and
                    // description, so a change to either one recomputes it.
                    val keys = arrayOfNulls<Any>(2)
                    val title = item.title
                    keys[0] = title
                    keys[1] = desc
                    impl.startReplaceableGroup(-393820657)
                    val factoryChanged = impl.changedInstance(ctx) or impl.changedValue(item)
                    var textFactory: Any? = impl.rememberedValue()
                    if (factoryChanged || textFactory === empty) {
                        textFactory = AccessibilityTextFactory(ctx, item, 1)
                        impl.updateRememberedValue(textFactory)
                    }
                    val accessibilityCb = textFactory as Function0<*>
                    impl.endReplaceableGroup(false)
                    val accessibilityText = SaveableState.rememberSaveable(keys, null, accessibilityCb, impl, 0, 6) as String
                    impl.startReplaceableGroup(-393809411)
                    var iconBlock: Any? = impl.rememberedValue()
                    if (iconBlock === empty) {
                        iconBlock = ConstraintBlockLambda.iconConstraints
                        impl.updateRememberedValue(iconBlock)
                    }
                    val iconConstraints = iconBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val iconModifier = ConstraintScope.constrainAs(modifier, iconRef, iconConstraints)
                    val icon = item.size
                    val hasContainer = item.hasContainer
                    InformerWidgets.InformerIcon(item.status, icon, hasContainer, iconModifier, impl, 0, 0)
                    impl.startReplaceableGroup(-393803464)
                    val spreadChanged = impl.changedValue(item) or impl.changedValue(iconRef) or impl.changedBoolean(hasTrailingIcon) or impl.changedValue(trailingIcon) or impl.changedFloat(dp2)
                    var spreadBlock: Any? = impl.rememberedValue()
                    if (spreadChanged || spreadBlock === empty) {
                        spreadBlock = SpreadConstraintLambda(item, iconRef, hasTrailingIcon, trailingIcon, spacing)
                        impl.updateRememberedValue(spreadBlock)
                    }
                    val flowHelper = spreadBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val textModifier = ConstraintScope.constrainAs(modifier, textRef, flowHelper)
                    impl.startReplaceableGroup(-393788150)
                    val textChanged = impl.changedValue(accessibilityText)
                    var textSemantics: Any? = impl.rememberedValue()
                    if (textChanged || textSemantics === empty) {
                        textSemantics = DatabaseNameLambda(accessibilityText, 1)
                        impl.updateRememberedValue(textSemantics)
                    }
                    val textSemanticsBlock = textSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    // Merging descendants here makes the header and the title inside the row read
                    // as the single content description set below.
                    val rowModifier = SemanticsModifiers.semantics(textModifier, true, textSemanticsBlock)
                    val horizontalArrangement = Arrangements.start
                    val gap = endPadding
                    // Row holding the header and the title
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(gap), AlignmentConstants.centerVertically, impl, 48)
                    val keyHash = impl.compoundKeyHash
                    val locals = impl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(impl, rowModifier)
                    val nodeConstructor = UiNodeSetters.constructor
                    // The row node is reused when it already exists and created only while the
                    // composer is inserting.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeConstructor)
                    } else {
                        impl.useNode()
                    }
                    ComposerUtils.setNodeProperty(impl, rowPolicy, UiNodeSetters.setMeasurePolicy)
                    ComposerUtils.setNodeProperty(impl, locals, UiNodeSetters.setLocals)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // value already stored, which avoids redundant node updates.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, impl, keyHash, setKeyHash)
                    }
                    ComposerUtils.setNodeProperty(impl, materialized, UiNodeSetters.setModifier)
                    impl.startReplaceableGroup(1742301818)
                    var headerSemantics: Any? = impl.rememberedValue()
                    if (headerSemantics === empty) {
                        headerSemantics = ConstraintBlockLambda.headerSemantics
                        impl.updateRememberedValue(headerSemantics)
                    }
                    val headerSemanticsBlock = headerSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    // Header and title clear their own semantics, so the merged row description is
                    // not announced twice.
                    InformerWidgets.InformerHeader(title, itemIndex, SemanticsModifiers.clearAndSetSemantics(modifier, headerSemanticsBlock), impl, 0)
                    impl.startReplaceableGroup(1742306202)
                    var titleSemantics: Any? = impl.rememberedValue()
                    if (titleSemantics === empty) {
                        titleSemantics = ConstraintBlockLambda.titleSemantics
                        impl.updateRememberedValue(titleSemantics)
                    }
                    val titleSemanticsBlock = titleSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    InformerWidgets.InformerTitle(item, itemIndex, SemanticsModifiers.clearAndSetSemantics(modifier, titleSemanticsBlock), impl, 0)
                    // This closes the row node group opened by startReusableNode, so the true flag
                    // is required here.
                    impl.endReplaceableGroup(true)
                    impl.startReplaceableGroup(-393767927)
                    val endChanged = impl.changedValue(textRef) or impl.changedFloat(gap) or impl.changedValue(item) or impl.changedValue(iconRef) or impl.changedBoolean(hasTrailingIcon) or impl.changedValue(trailingIcon) or impl.changedFloat(dp2)
                    var endBlock: Any? = impl.rememberedValue()
                    if (endChanged || endBlock === empty) {
                        endBlock = EndConstraintLambda(textRef, endPadding, item, iconRef, hasTrailingIcon, trailingIcon, spacing)
                        impl.updateRememberedValue(endBlock)
                    }
                    val endConstraints = endBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val actionModifier = ConstraintScope.constrainAs(modifier, actionRef, endConstraints)
                    impl.startReplaceableGroup(-393754929)
                    var actionSemantics: Any? = impl.rememberedValue()
                    if (actionSemantics === empty) {
                        actionSemantics = ConstraintBlockLambda.actionSemantics
                        impl.updateRememberedValue(actionSemantics)
                    }
                    val actionSemanticsBlock = actionSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val actionWithSemantics = SemanticsModifiers.semantics(actionModifier, false, actionSemanticsBlock)
                    val status = item.status
                    val click = onClick
                    InformerWidgets.InformerAction(item.actionText, status, click, actionWithSemantics, impl, 0)
                    impl.startReplaceableGroup(-393746649)
                    val barrierChanged = impl.changedValue(startBarrier)
                    var wrapBlock: Any? = impl.rememberedValue()
                    if (barrierChanged || wrapBlock === empty) {
                        // Type 0 gives the trailing content a preferWrap width placed between the
                        // start barrier and the parent end.
                        wrapBlock = WrapConstraintLambda(startBarrier, 0)
                        impl.updateRememberedValue(wrapBlock)
                    }
                    val wrap2 = wrapBlock as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val trailingModifier = ConstraintScope.constrainAs(modifier, trailingIcon, wrap2)
                    impl.startReplaceableGroup(-393739665)
                    var trailingSemantics: Any? = impl.rememberedValue()
                    if (trailingSemantics === empty) {
                        trailingSemantics = ConstraintBlockLambda.trailingSemantics
                        impl.updateRememberedValue(trailingSemantics)
                    }
                    val trailingSemanticsBlock = trailingSemantics as Function1<*, *>
                    impl.endReplaceableGroup(false)
                    val trailingWithSemantics = SemanticsModifiers.semantics(trailingModifier, false, trailingSemanticsBlock)
                    val swipe = onSwipe
                    // The value 6 is forwarded unchanged to InformerTrailing.
                    InformerWidgets.InformerTrailing(item.trailingContent, item.status, 6, swipe, trailingWithSemantics, impl, 0)
                    impl.endReplaceableGroup(false)
                }

                impl.endReplaceableGroup(false)
                // onLayoutChanged is scheduled as a side effect only when composing the
                // constraints changed the scope revision.
                if (sm.revision != revision) {
                    ComposerUtils.sideEffect(onLayoutChanged, impl)
                }
            }
        }
    }
