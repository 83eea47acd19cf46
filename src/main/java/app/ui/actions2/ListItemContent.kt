/*
 * Implements a composable body as a plain two-argument function that takes a Composer and the
 * changed bit flags, with the layout chosen by which constructor was used. Kind 0 draws a 56dp
 * navigation bar row: a type-dependent background, a left slot, a weighted title and a right slot,
 * where both side slots get the same width. Kind 1 draws a text area field and picks its shape
 * from the model. When the hint and counter are both present it uses a constraint layout; a hint
 * alone gives a column with the hint under the field; a counter alone gives a column with the
 * counter; and neither gives a box with just the field. Every remembered value is read and stored
 * through the composer's slot table in a fixed order. Group starts, ends and rememberedValue calls
 * must therefore keep their order across recompositions.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.actions2

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import layout.ComposeCalls.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import layout.ComposeCalls.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import layout.ComposeCalls.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import layout.ComposeCalls.multiMeasureLayout as MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import layout.ComposeCalls.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import app.messenger.query.CounterSemantics
import app.messenger.query.FieldTagSemantics
import app.messenger.query.TextAreaColors
import app.messenger.query.TextAreaContent
import app.model2.IconTinted
import app.model2.LeftIcon
import app.model2.LeftIconWithLabel
import app.model2.LeftIconWithText
import app.model2.LeftText
import app.model2.NavBar2UiModel
import app.model2.NoLeftContent
import app.model2.NoRightContent
import app.model2.RightIcon
import app.model2.RightIconWithText
import app.model2.RightText
import app.model2.ThreeIcons
import app.model2.TwoIcons
import app.ui.constraint.ConstraintDesignInfo
import app.ui.constraint.ConstraintHelpersChanged
import app.ui.constraint.ConstraintMeasurePolicy
import app.ui.constraint.TagSemantics
import app.ui.design.NavBarLeft
import app.ui.design.NavBarRight
import app.ui.design.NavBarTitle
import app.ui.design.captionTextStyle
import app.ui.field.TextAreaField
import app.ui.input.InputOptions
import app.ui.navbar.NavBarSemantics
import theme.ColorResources
import app.ui.semantics.HintSemantics
import layout.ComposeCalls
import app.ui.theme.currentTypography
import textfield.TextArea2UiModel
import kotlin.math.max

// Content of the navigation bar (kind 0) or of the text area with its helper text and counter (kind 1)
@Suppress("UNCHECKED_CAST")
class ListItemContent : Function2<Any?, Any?, Any?> {
    /**
     * 0 for the navigation bar constructor and 1 for the text area one; invoke treats any value
     * other than 0 as the text area.
     */
    private val kind: Int
    /**
     * Every field is untyped and is cast back inside invoke according to kind. For example, model
     * is a Modifier for kind 0 but a TextArea2UiModel for kind 1.
     */
    private val model: Any?
    private val payload: Any?
    private val onAction: Any?
    private val secondary: Any?
    private val extra: Any?
    private val option: Any?
    private val callback: Function<*>
    /**
     * Passed on as a one-argument handler: to NavBarRight for kind 0, and to the text field as its
     * first change handler for kind 1.
     */
    private val banner: Function1<*, *>

    /**
     * Navigation bar setup. onAction goes to the left slot and secondary to the title. extra,
     * option, callback and banner all go to the right slot.
     */
    constructor(
        model: Modifier,
        payload: NavBar2UiModel,
        onAction: Function0<*>,
        secondary: Function0<*>,
        extra: Function0<*>,
        option: Function0<*>,
        callback: Function0<*>,
        banner: Function1<*, *>
    ) {
        kind = 0
        this.model = model
        this.payload = payload
        this.onAction = onAction
        this.secondary = secondary
        this.extra = extra
        this.option = option
        this.callback = callback
        this.banner = banner
    }

    /**
     * Text area setup. payload is the semantics tag, and onAction is the value state whose
     * TextFieldValue the counter measures. secondary is a second state passed to the field, extra
     * holds the colors, and banner and callback are the field's two change handlers.
     */
    constructor(
        model: TextArea2UiModel,
        payload: String,
        onAction: MutableState<*>,
        secondary: MutableState<*>,
        extra: TextAreaColors,
        option: InputOptions,
        banner: Function1<*, *>,
        callback: Function1<*, *>
    ) {
        kind = 1
        this.model = model
        this.payload = payload
        this.onAction = onAction
        this.secondary = secondary
        this.extra = extra
        this.option = option
        this.banner = banner
        this.callback = callback
    }

    /**
     * Always returns Unit; the result exists only to satisfy the Function2 shape.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // If the low two bits of changed equal 2, the caller reports no changed inputs,
                // and while the composer is skipping the whole group is reused. For example,
                // changed 2 gives 2 and 3 = 2 and may skip, but changed 3 gives 3 and always
                // recomposes.
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The bar always has a fixed 56dp height and fills the available width,
                    // whatever size the caller's modifier implies.
                    val barModifier = (model as Modifier).height(56.dp).fillMaxWidth()
                    val navBar = payload as NavBar2UiModel
                    val hasBackground = navBar.hasBackground
                    // Wraps the background choice so the conditional inner groups opened for color
                    // reads keep stable positions.
                    composer.startReplaceGroup(1667461529)
                    val style = navBar.type
                    // The background is colored only when hasBackground is set. Type ordinal 0 and
                    // ordinal 1 read different color resources, and any other ordinal throws.
                    val backgroundColor: Color = if (hasBackground) {
                        when (style.ordinal) {
                            0 -> {
                                composer.startReplaceGroup(-828278904)
                                val color = ColorResources.color(composer, 2131099678)
                                composer.endReplaceGroup()
                                color
                            }
                            1 -> {
                                composer.startReplaceGroup(-828276816)
                                val color = ColorResources.color(composer, 2131099757)
                                composer.endReplaceGroup()
                                color
                            }
                            else -> throw ComposeCalls.noWhenBranch(-828280037, composer, false)
                        }
                    } else {
                        // No color resource is read on this path, so no inner group is opened.
                        Color.Transparent
                    }
                    composer.endReplaceGroup()
                    // The background is applied before the horizontal padding, so it covers the
                    // full bar width, including the padded edges.
                    val contentModifier = barModifier
                        .background(backgroundColor, RectangleShape)
                        .padding(horizontal = dimensionResource(2131165198, composer, 0))
                    composer.startReplaceGroup(-147076460)
                    // A value of Composer.Empty means first composition; the semantics block is
                    // created once here and reused afterwards.
                    var barSemantics = composer.rememberedValue()
                    if (barSemantics === Composer.Empty) {
                        barSemantics = NavBarSemantics(27)
                        composer.updateRememberedValue(barSemantics)
                    }
                    composer.endReplaceGroup()
                    // focusGroup keeps the bar's children together during focus traversal.
                    val rowModifier = contentModifier
                        .semantics(false, barSemantics as (SemanticsPropertyReceiver) -> Unit)
                        .focusGroup()
                    // Children are laid out horizontally from the start edge and centered
                    // vertically.
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                    composer.startReplaceGroup(-1420044470)
                    // The title color resource id is recomputed only when the bar type changes,
                    // and otherwise comes from the slot.
                    val styleChanged = composer.changed(style)
                    var titleColorSlot = composer.rememberedValue()
                    if (styleChanged || titleColorSlot === Composer.Empty) {
                        titleColorSlot = when (style.ordinal) {
                            0 -> 2131099749
                            1 -> 2131099747
                            else -> throw NoWhenBranchMatchedException()
                        }
                        composer.updateRememberedValue(titleColorSlot)
                    }
                    // The remembered slot holds a boxed Int, so it is unboxed before being used as
                    // a resource id.
                    val titleColorId = (titleColorSlot as Number).toInt()
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1420041503)
                    // The shared slot width is recomputed when sideBoxWidth, the left content or
                    // the right content changes.
                    val sideWidth = navBar.sideBoxWidth
                    val widthChanged = composer.changed(sideWidth)
                    val left = navBar.leftContent
                    val leftChanged = widthChanged or composer.changed(left)
                    val right = navBar.rightContent
                    val slotsChanged = leftChanged or composer.changed(right)
                    var slotWidthSlot = composer.rememberedValue()
                    if (slotsChanged || slotWidthSlot === Composer.Empty) {
                        // both side slots share the width of the wider one so the title stays centered
                        val leftWidth = when (left) {
                            is LeftText -> 74
                            is LeftIcon -> 40
                            is LeftIconWithText, is LeftIconWithLabel -> 90
                            is NoLeftContent -> sideWidth
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // On the right, three icons need the most room. NoRightContent falls back
                        // to sideBoxWidth, just as NoLeftContent does on the left.
                        val rightWidth = when (right) {
                            is RightText -> 74
                            is IconTinted, is RightIcon -> 40
                            is TwoIcons, is RightIconWithText -> 90
                            is ThreeIcons -> 114
                            is NoRightContent -> sideWidth
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // For example, LeftIcon at 40 with ThreeIcons at 114 gives 114 for both
                        // sides. NoLeftContent with sideBoxWidth 60 and RightIcon at 40 gives 60.
                        slotWidthSlot = max(leftWidth, rightWidth)
                        composer.updateRememberedValue(slotWidthSlot)
                    }
                    val slotWidth = (slotWidthSlot as Number).toInt()
                    composer.endReplaceGroup()
                    // The left slot receives the shared width and onAction.
                    NavBarLeft(navBar.leftContent, navBar.type, slotWidth, onAction as () -> Unit, composer, 0)
                    // Weight 1 with fill makes the title take all the space left between the two
                    // equal side slots, which keeps it centered.
                    val titleModifier = with(ComposeCalls.rowScope) { Modifier.weight(1f, true) }
                    composer.startReplaceGroup(-1420027929)
                    var titleSemantics = composer.rememberedValue()
                    if (titleSemantics === Composer.Empty) {
                        titleSemantics = NavBarSemantics(28)
                        composer.updateRememberedValue(titleSemantics)
                    }
                    composer.endReplaceGroup()
                    val titleArea = titleModifier.semantics(false, titleSemantics as (SemanticsPropertyReceiver) -> Unit)
                    // The title is drawn in the type-dependent color looked up above, and receives
                    // secondary as its action.
                    NavBarTitle(navBar, ColorResources.color(composer, titleColorId), titleArea, secondary as () -> Unit, composer, 0)
                    val onOption = option as () -> Unit
                    val onCallback = callback as () -> Unit
                    // The right slot receives the same shared width plus three click handlers and
                    // the one-argument banner handler.
                    NavBarRight(navBar.rightContent, navBar.type, slotWidth, extra as () -> Unit, onOption, onCallback, banner, composer, 0)
                    }, composer, 0)
                }
                // Reached after both the skip path and the full composition path.
                return Unit
            }
            else -> {
                // Text area branch, used for every kind other than 0.
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textArea = model as TextArea2UiModel
                    val helperText = textArea.hint
                    val empty = Composer.Empty
                    val colors = extra as TextAreaColors
                    val extraState = secondary as MutableState<*>
                    val valueState = onAction as MutableState<*>
                    val showCounter = textArea.hasCounter
                    val tag = payload as String
                    // Blank hints count as absent. A hint of "Optional" with a counter takes this
                    // constraint layout path, while a hint of "  " with a counter falls through to
                    // the counter-only column.
                    if (helperText != null && !helperText.isBlank() && showCounter) {
                        composer.startReplaceGroup(-15755758)
                        // These three gaps pad the outer layout and are also handed to
                        // TextAreaContent, so the inner constraints use the same spacing.
                        val bottomGap = dimensionResource(2131165276, composer, 0)
                        val middleGap = dimensionResource(2131165277, composer, 0)
                        val topGap = dimensionResource(2131165279, composer, 0)
                        val paddedModifier = Modifier.fillMaxWidth().padding(
                            start = dimensionResource(2131165198, composer, 0),
                            top = topGap,
                            end = dimensionResource(2131165198, composer, 0),
                            bottom = bottomGap
                        )
                        composer.startReplaceGroup(-1801610193)
                        // The tag semantics block is rebuilt only when the tag string changes.
                        val tagChanged = composer.changed(tag)
                        var tagSemantics = composer.rememberedValue()
                        if (tagChanged || tagSemantics === empty) {
                            tagSemantics = TagSemantics(tag, 28)
                            composer.updateRememberedValue(tagSemantics)
                        }
                        composer.endReplaceGroup()
                        // Passing true merges the descendants' semantics into this tagged node.
                        val taggedModifier = paddedModifier.semantics(true, tagSemantics as (SemanticsPropertyReceiver) -> Unit)
                        composer.startReplaceGroup(-1003410150)
                        // Empty nested group; it still takes a place in the group structure that
                        // later recompositions compare against.
                        composer.startReplaceGroup(212064437)
                        composer.endReplaceGroup()
                        // The current density is read once per composition to build the Measurer
                        // on first use.
                        val density = composer.consume(LocalDensity)
                        // Measurer, scope, remeasure flag, constraint set and content tracker are
                        // each created on first composition only, in this exact slot order.
                        var measurerSlot = composer.rememberedValue()
                        if (measurerSlot === empty) {
                            measurerSlot = Measurer(density)
                            composer.updateRememberedValue(measurerSlot)
                        }
                        val measurer = measurerSlot as Measurer
                        var scopeSlot = composer.rememberedValue()
                        if (scopeSlot === empty) {
                            scopeSlot = ConstraintLayoutScope()
                            composer.updateRememberedValue(scopeSlot)
                        }
                        val layoutScope = scopeSlot as ConstraintLayoutScope
                        var remeasureSlot = composer.rememberedValue()
                        if (remeasureSlot === empty) {
                            // Structural equality means writing the same Boolean again does not
                            // trigger invalidation.
                            remeasureSlot = mutableStateOf(false, structuralEqualityPolicy())
                            composer.updateRememberedValue(remeasureSlot)
                        }
                        val remeasureRequester = remeasureSlot as MutableState<*>
                        var constraintSetSlot = composer.rememberedValue()
                        if (constraintSetSlot === empty) {
                            constraintSetSlot = ConstraintSetForInlineDsl(layoutScope)
                            composer.updateRememberedValue(constraintSetSlot)
                        }
                        val constraintSet = constraintSetSlot as ConstraintSetForInlineDsl
                        var trackerSlot = composer.rememberedValue()
                        if (trackerSlot === empty) {
                            // neverEqualPolicy makes every write count as a change, even though
                            // the value is always Unit, so writing it forces re-measurement.
                            trackerSlot = mutableStateOf(Unit, neverEqualPolicy())
                            composer.updateRememberedValue(trackerSlot)
                        }
                        val contentTracker = trackerSlot as MutableState<*>
                        // The policy is rebuilt when the Measurer instance differs. The changed
                        // call on the constant still consumes a slot, so it must stay where it is
                        // to keep later slots aligned.
                        val policyChanged = composer.changedInstance(measurer) or composer.changed(257)
                        var policySlot = composer.rememberedValue()
                        if (policyChanged || policySlot === empty) {
                            policySlot = ConstraintMeasurePolicy(contentTracker, measurer, constraintSet, remeasureRequester, 3)
                            composer.updateRememberedValue(policySlot)
                        }
                        val measurePolicy = policySlot as MeasurePolicy
                        var helpersSlot = composer.rememberedValue()
                        if (helpersSlot === empty) {
                            // Remembered once; it is given the remeasure flag and constraint set
                            // that the measure policy also uses.
                            helpersSlot = ConstraintHelpersChanged(remeasureRequester, constraintSet, 3)
                            composer.updateRememberedValue(helpersSlot)
                        }
                        val onHelpersChanged = helpersSlot as () -> Unit
                        val measurerChanged = composer.changedInstance(measurer)
                        var designInfoSlot = composer.rememberedValue()
                        if (measurerChanged || designInfoSlot === empty) {
                            // Rebuilt only when the Measurer instance changes, like the measure
                            // policy.
                            designInfoSlot = ConstraintDesignInfo(measurer, 3)
                            composer.updateRememberedValue(designInfoSlot)
                        }
                        val layoutModifier = taggedModifier.semantics(false, designInfoSlot as (SemanticsPropertyReceiver) -> Unit)
                        val options = option as InputOptions
                        val fieldModel = model as TextArea2UiModel
                        val onChange = banner
                        val onSecondChange = callback as Function1<*, *>
                        // The content lambda is remembered under a fixed key and receives the
                        // scope and tracker. This lets constraint changes in the content reach the
                        // measure policy through the shared state objects.
                        MultiMeasureLayout(
                            layoutModifier,
                            rememberComposableLambda(
                                1200550679,
                                TextAreaContent(
                                    contentTracker, layoutScope, onHelpersChanged, fieldModel, valueState, extraState,
                                    colors, options, onChange, onSecondChange, topGap, middleGap, bottomGap
                                ),
                                composer
                            ),
                            measurePolicy,
                            composer,
                            48
                        )
                        // Closes the group opened just before the empty group, then the branch
                        // group; the two ends must stay in this order.
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                    } else {
                        // Both column layouts below center their children horizontally unless a
                        // child sets its own alignment.
                        val centerAlignment = Alignment.CenterHorizontally
                        val label = textArea.hint
                        // A hint is present but the counter is off, so the hint is drawn under the
                        // field.
                        if (label != null && !label.isBlank()) {
                            composer.startReplaceGroup(-13286112)
                            val fullWidth = Modifier.fillMaxWidth()
                            composer.startReplaceGroup(-1801541681)
                            val tagChanged = composer.changed(tag)
                            var tagSemantics = composer.rememberedValue()
                            if (tagChanged || tagSemantics === empty) {
                                tagSemantics = TagSemantics(tag, 29)
                                composer.updateRememberedValue(tagSemantics)
                            }
                            composer.endReplaceGroup()
                            // Uses the same padding dimensions as the constraint branch, but
                            // applies the tag semantics before the padding instead of after.
                            val columnModifier = fullWidth
                                .semantics(true, tagSemantics as (SemanticsPropertyReceiver) -> Unit)
                                .padding(
                                    start = dimensionResource(2131165198, composer, 0),
                                    top = dimensionResource(2131165279, composer, 0),
                                    end = dimensionResource(2131165198, composer, 0),
                                    bottom = dimensionResource(2131165276, composer, 0)
                                )
                            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, centerAlignment, composer, 54)
                            ComposeCalls.layout(columnModifier, columnPolicy, { _: Composer, _: Int ->
                            val onChange = banner
                            val onSecondChange = callback as Function1<*, *>
                            val fieldModel = model as TextArea2UiModel
                            // The field comes first in the column, so the hint appears below it.
                            TextAreaField(null, fieldModel, valueState, extraState, colors, option as InputOptions, onChange, onSecondChange, composer, 0, 1)
                            // The hint is centered and cannot take focus, so focus moves past it
                            // to the field.
                            val hintModifier = with(ComposeCalls.columnScope) { Modifier.align(centerAlignment) }.focusable(false, null)
                            composer.startReplaceGroup(2033161009)
                            var hintSemantics = composer.rememberedValue()
                            if (hintSemantics === empty) {
                                hintSemantics = HintSemantics(29)
                                composer.updateRememberedValue(hintSemantics)
                            }
                            composer.endReplaceGroup()
                            // clearAndSetSemantics drops the hint text's own semantics and keeps
                            // only what HintSemantics sets.
                            val hintArea = hintModifier.clearAndSetSemantics(hintSemantics as SemanticsPropertyReceiver.() -> Unit)
                            val hintTop = dimensionResource(2131165276, composer, 0)
                            val hintModifierPadded = hintArea.padding(
                                start = dimensionResource(2131165279, composer, 0),
                                top = hintTop
                            )
                            // The hint is drawn start-aligned in the caption style, using the hint
                            // color from the provided colors.
                            val hint = fieldModel.hint
                            val hintStyle = captionTextStyle(currentTypography(composer))
                            val hintAlign = TextAlign.Start
                            ComposeCalls.text(
                                hint, hintModifierPadded, Color(colors.hintColor.toULong()), 0L, null, null, 0L, null, hintAlign,
                                0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 65016
                            )
                            }, composer, 0)
                            composer.endReplaceGroup()
                        } else if (showCounter) {
                            composer.startReplaceGroup(-12005440)
                            val fullWidth = Modifier.fillMaxWidth()
                            composer.startReplaceGroup(-1801500497)
                            val tagChanged = composer.changed(tag)
                            var tagSemantics = composer.rememberedValue()
                            if (tagChanged || tagSemantics === empty) {
                                tagSemantics = FieldTagSemantics(tag, 0)
                                composer.updateRememberedValue(tagSemantics)
                            }
                            composer.endReplaceGroup()
                            val columnModifier = fullWidth
                                .semantics(true, tagSemantics as (SemanticsPropertyReceiver) -> Unit)
                                .padding(
                                    start = dimensionResource(2131165198, composer, 0),
                                    top = dimensionResource(2131165279, composer, 0),
                                    end = dimensionResource(2131165198, composer, 0),
                                    bottom = dimensionResource(2131165276, composer, 0)
                                )
                            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, centerAlignment, composer, 54)
                            ComposeCalls.layout(columnModifier, columnPolicy, { _: Composer, _: Int ->
                            val onChange = banner
                            val onSecondChange = callback as Function1<*, *>
                            val fieldModel = model as TextArea2UiModel
                            TextAreaField(null, fieldModel, valueState, extraState, colors, option as InputOptions, onChange, onSecondChange, composer, 0, 1)
                            val endAlignment = Alignment.End
                            // The counter sits at the end edge of the column and cannot take
                            // focus.
                            val counterModifier = with(ComposeCalls.columnScope) { Modifier.align(endAlignment) }.focusable(false, null)
                            composer.startReplaceGroup(2033202129)
                            var counterSemantics = composer.rememberedValue()
                            if (counterSemantics === empty) {
                                counterSemantics = CounterSemantics(0)
                                composer.updateRememberedValue(counterSemantics)
                            }
                            composer.endReplaceGroup()
                            // Padding is added after the semantics are cleared; it spaces the
                            // counter from the field and from the end edge.
                            val counterArea = counterModifier
                                .clearAndSetSemantics(counterSemantics as SemanticsPropertyReceiver.() -> Unit)
                                .padding(
                                    top = dimensionResource(2131165276, composer, 0),
                                    end = dimensionResource(2131165279, composer, 0)
                                )
                            // current length out of the maximum length
                            val counterText = ComposeCalls.stringResource(
                                2131953103,
                                arrayOf<Any?>((valueState.value as TextFieldValue).annotatedString.text.length, fieldModel.maxLength),
                                composer
                            )
                            val counterStyle = captionTextStyle(currentTypography(composer))
                            // For example, with 5 characters typed and maxLength 200, the format
                            // resource receives 5 and 200. Because the value state is read during
                            // composition, this lambda recomposes as the text changes.
                            ComposeCalls.text(
                                counterText, counterArea, ColorResources.color(composer, 2131099745), 0L, null, null, 0L,
                                null, TextAlign.End, 0L, 0, false, 0, 0, counterStyle, composer, 0, 0, 65016
                            )
                            }, composer, 0)
                            composer.endReplaceGroup()
                        } else {
                            // Neither a usable hint nor a counter: the field is placed alone in a
                            // box with the same padding.
                            composer.startReplaceGroup(-10626870)
                            val fullWidth = Modifier.fillMaxWidth()
                            composer.startReplaceGroup(-1801455505)
                            val tagChanged = composer.changed(tag)
                            var tagSemantics = composer.rememberedValue()
                            if (tagChanged || tagSemantics === empty) {
                                tagSemantics = FieldTagSemantics(tag, 1)
                                composer.updateRememberedValue(tagSemantics)
                            }
                            composer.endReplaceGroup()
                            val boxModifier = fullWidth
                                .semantics(true, tagSemantics as (SemanticsPropertyReceiver) -> Unit)
                                .padding(
                                    start = dimensionResource(2131165198, composer, 0),
                                    top = dimensionResource(2131165279, composer, 0),
                                    end = dimensionResource(2131165198, composer, 0),
                                    bottom = dimensionResource(2131165276, composer, 0)
                                )
                            // Aligns content to the top start, and passes false so minimum
                            // constraints are not forced onto the child.
                            val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                            ComposeCalls.layout(boxModifier, boxPolicy, { _: Composer, _: Int ->
                            val onChange = banner
                            val onSecondChange = callback as Function1<*, *>
                            TextAreaField(null, model as TextArea2UiModel, valueState, extraState, colors, option as InputOptions, onChange, onSecondChange, composer, 0, 1)
                            }, composer, 0)
                            composer.endReplaceGroup()
                        }
                    }
                }
                // Reached after any of the four layouts and after the skip path.
                return Unit
            }
        }
    }
}
