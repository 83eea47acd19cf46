/*
 * Composable helpers written in the form the Compose runtime calls directly: each takes a Composer
 * and a changed bitmask, opens a restart group, builds a dirty word from per-parameter change
 * bits, skips to the group end when no slot is forced or different and the composer allows
 * skipping, and otherwise emits its layout. Before returning, each helper that gets a restart
 * scope hands it something that re-runs it: most pass a lambda calling the same helper with bit 0
 * of changed set, the others an object built from the same arguments. The helpers nest:
 * labelsColumn draws through labelText, tableHeaderRow draws each cell through boxedText, and
 * inputField places fieldAccessory under its field. Remembered values live in replace groups with
 * fixed keys, so every group start must be matched by its end in the same order on each pass.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.executors

import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.platform.LocalDensity
import layout.ComposeCalls
import app.timer.boundedRipple
import app.timer.DividerPosition
import app.timer.drawDivider
import app.timer.measuredClickable
import app.timer.withEmptySemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight as y_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import app.model.parcel2.ClassifierType
import app.model.parcel2.HintUiModel
import app.compose.ComposableContent
import ui.actions.ActionInvoker
import ui.actions.SwitchingAction
import bubble.ItemModel
import app.cellselector.ComposeBlockLambda
import app.deferred.ComposeContentLambda
import model.table.CellHeader
import model.table.TableHeader
import table.TableCellCreator
import table.TableRowCreator
import table.TransferMode
import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.ui.inputmodel.MultiInputUiModel
import app.input.model.ProcessedInput
import app.ui.inputmodel.NoInput
import app.ui.inputmodel.ParcelBase
import app.ui.inputmodel.ResultDropdownUiModel
import app.ui.inputmodel.ResultFieldUiModel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.graphics.RectangleShape
import app.ui.compose4.IllustrationType
import androidx.compose.runtime.MutableState as c0_2
import androidx.compose.runtime.ProvidedValue as s0_2
import app.blocks.Illustration as j_2
import app.blocks.ProductCard as l_2
import app.blocks.RestCardBlock as m_2
import app.blocks.SegmentedControlBlock as n_2
import app.blocks.Title as p_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import P4.B_2
import Q4.s_2
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.sheet.ColorTheme
import app.cell.state.DispatchingFunction as K_2
import app.sheet.CameraSupportCompose
import app.util.compose.SearchableList
import androidx.compose.foundation.text.KeyboardActions as Y_2
import androidx.compose.foundation.text.KeyboardOptions as Z_2
import androidx.compose.ui.text.TextStyle as O_2
import app.executors.UiHelpers.Companion.clipWithShape
import app.executors.UiHelpers.Companion.dpDimension

/**
 * Holds no fields; whatever these helpers keep between passes goes through the composer's
 * remembered slots or the MutableState values stored there.
 */
object UiHelpersCompose {
        /**
         * Draws one string in a colour resource and the B_2.M style, start-aligned; a null text is
         * handed on to the text call as it is. A caller may pass the text's change bits already
         * worked out, as labelsColumn does, so no second comparison is made.
         */
        @JvmStatic
        fun labelText(text: String?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            // The fixed key identifies this call's group in the slot table from one pass to the
            // next.
            impl.startRestartGroup(-1471639883)
            // If bit group 6 is unset, the caller gave no stability info, so the text is compared
            // to decide whether it changed.
            val dirty = if ((changed and 6) == 0) {
                // Compose keeps three bits per parameter above the force bit 0, where 2 means
                // same, 4 different and 6 static. With changed 0 and a new text, dirty becomes 0
                // or 4 = 4.
                changed or (if (impl.changed(text)) 4 else 2)
            } else {
                // When the caller already filled bits 1 to 3, for example with 2 from labelsColumn
                // for an unchanged label, that value is used as given.
                changed
            }
            // Recomposition is skipped only when nothing changed and the composer allows skipping.
            if ((dirty and 3) == 2 && impl.skipping) {
                // Reached for dirty 2 (same, not forced) or 6 (static, since 6 and 3 = 2); dirty 4
                // gives 4 and 3 = 0, and any value with bit 0 set fails the test, so the text is
                // drawn again.
                impl.skipToGroupEnd()
            } else {
                // The colour and the style are read on every composed pass, not remembered here.
                val color = ColorTheme.colorResource(impl, 2131099749)
                val style = B_2.M(impl)
                // Only this call's text bits (dirty and 0xe) go on, landing in the text call's
                // first slot, so its own skip check reuses the comparison made above.
                ComposeCalls.text(text, null, color, 0L, null, null, 0L, null, TextAlign.Start, 0L, 0, false, 0, 0, style, impl,
                    dirty and 0xe, 0, 65018)
            }
            // A null scope leaves nothing to restart, so no restart object is stored.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // The restart scope recreates this call with the same arguments when the
                // composable is invalidated.
                scope.updateScope(ComposableContent(changed, 0, text) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Lays out a top-start box from the given modifier and, for non-null text, fills its width
         * with the text in the given style and alignment and a colour resource. The modifier is
         * dereferenced with !!, so a null modifier throws as soon as content is composed.
         */
        @JvmStatic
        fun boxedText(modifier: Modifier?, text: String?, style: O_2?, align: TextAlign?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(-476022576)
            // The modifier is compared on every pass, whatever the caller's bits say, and the
            // result is or-ed over changed; the text is compared only when the caller left its
            // bits 4 to 6 empty.
            val dirtyBase = (if (impl.changed(modifier)) 4 else 2) or changed
            // The style is compared on every pass too. Example: changed 0 and all four arguments
            // equal to last time give 2 or 16 or 128 or 1024 = 1170, which passes the skip test
            // below.
            var dirty = (if ((changed and 0x30) == 0) dirtyBase or (if (impl.changed(text)) 32 else 16) else dirtyBase) or
                (if (impl.changed(style)) 256 else 128)
            // The alignment is compared only when the caller set neither bit 10 nor bit 11 (mask
            // 0xc00); tableHeaderRow's filler cell passes 3120, which sets both, so its null
            // alignment is not compared.
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(align)) 2048 else 1024)
            }
            // Mask 0x493 checks the four parameter groups; 1170 means all of them are unchanged.
            if ((dirty and 0x493) == 1170 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                // Everything emitted inside the layout lambda goes through impl, the outer
                // composer, not through the composer the lambda is given.
                ComposeCalls.layout(modifier!!, measurePolicy, { _: Composer, _: Int ->
                impl.startReplaceGroup(1431683070)
                // A null text still emits the box but leaves it empty; tableHeaderRow relies on
                // this to fill a missing column.
                if (text != null) {
                    // The shifted masks carry this call's alignment bits (dirty shl 18) and style
                    // bits (dirty shl 12) into the two flag words the text call takes, and 0x30
                    // marks the fresh full-width modifier, its second argument, static.
                    ComposeCalls.text(text, Modifier.fillMaxWidth(1.0f), ColorTheme.colorResource(impl, 2131099749), 0L,
                        null, null, 0L, null, align, 0L, 0, false, 0, 0, style, impl,
                        ((dirty shl 18) and 0x70000000) or 0x30, (dirty shl 12) and 0x380000, 65016)
                }
                impl.endReplaceGroup()
                }, impl, 0)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // Bit 0 set in the restart's changed fails the skip test here, so a restart always
                // lays the box out again, with the arguments captured on this pass.
                scope.updateScope { c, _ -> boxedText(modifier, text, style, align, c, changed or 1) }
            }
        }

        /**
         * Provides LocalDensity from ComposeCalls.maxFontScaleDensity to the content AH.j_2 builds
         * from data and onAction; the modifier argument takes no part in what is drawn.
         */
        @JvmStatic
        fun dataScreen(data: Cd.a_2, modifier: Modifier?, onAction: Function1<*, *>?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(46163467)
            // Holds the caller's modifier through a skipped pass and Modifier after a composed
            // one, and that value is what the restart lambda passes back.
            var resolvedModifier = modifier
            // The modifier group is forced to "unchanged" (0x30) because the caller's modifier is
            // ignored and replaced below.
            if ((((if (impl.changed(data)) 4 else 2) or changed or 0x30 or (if (impl.changedInstance(onAction)) 256 else 128)) and 0x93) == 146 &&
                impl.skipping
            ) {
                // Reached when data is equal, onAction is the same instance and bit 0 of changed
                // is clear; mask 0x93 reads bit 0 and the low bits of slots 0, 1 and 2, and 146 is
                // the same without bit 0.
                impl.skipToGroupEnd()
            } else {
                // The caller's modifier is always replaced with the empty modifier when content is
                // composed.
                resolvedModifier = Modifier
                // The content lambda is remembered by ComposeCalls.rememberComposableLambda under
                // a fixed key and runs under the provided density.
                ComposeCalls.provide(LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1), ComposeCalls.rememberComposableLambda(-543650690, AH.j_2(data, onAction), impl), impl, 56)
            }
            // A val copy is captured so the restart lambda sees this pass's modifier rather than a
            // later value of the var.
            val finalModifier = resolvedModifier
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> dataScreen(data, finalModifier, onAction, c, changed or 1) }
            }
        }

        /**
         * Provides no ripple configuration, boundedRipple as the indication and the density from
         * maxFontScaleDensity, and composes ComposeContentLambda built from onClick, model and
         * content under those three locals.
         */
        @JvmStatic
        fun modelScreen(model: ItemModel, onClick: Function0<Unit>?, content: ComposableLambda?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(136969123)
            // Only model (bits 1 to 3) and onClick (bits 7 to 9) are compared here; bits 4 and 10
            // of the mask come only from the caller's changed, so the pass is skipped only when
            // the caller set them, and content is never compared here.
            if ((((if (impl.changed(model)) 4 else 2) or changed or (if (impl.changedInstance(onClick)) 256 else 128)) and 0x493) == 1170 &&
                impl.skipping
            ) {
                impl.skipToGroupEnd()
            } else {
                // onClick is dereferenced with !!, so a null click handler throws when content is
                // composed; everything ComposeContentLambda emits sees all three provided locals.
                ComposeCalls.provideLocals(
                    arrayOf<s0_2<*>>(
                        LocalRippleConfiguration provides null, LocalIndication provides boundedRipple,
                        LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1)
                    ),
                    ComposeCalls.rememberComposableLambda(417038435, ComposeContentLambda(onClick!!, model, content), impl), impl, 56
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> modelScreen(model, onClick, content, c, changed or 1) }
            }
        }

        // Bits of defaults mark which optional arguments fall back to their defaults.
        @JvmStatic
        fun inputField(
            value: String,
            model: MultiInputUiModel,
            modifier: Modifier?,
            options: Z_2?,
            actions: Y_2?,
            startSlot: Function3<*, *, *, *>?,
            endSlot: Function3<*, *, *, *>?,
            onValueChange: Function1<ProcessedInput, Unit>,
            onFocusChanged: Function1<*, *>?,
            onAccessoryClick: Function0<Unit>?,
            suggestionContent: Function2<*, *, *>?,
            suggestionFooter: Function2<*, *, *>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // The field is a column: a full-width box holding the text field drawn by s_2.b and,
            // when the model has suggestions, the SearchableList dropdown; under it the accessory
            // from model.modification; under that the caption. Two remembered flags, focus and
            // expanded, are shared by the change, focus, item and dismiss handlers. Defaulted
            // optional arguments are flagged in defaults and resolved only on a composed pass.
            val impl = composer as Composer
            impl.startRestartGroup(-189585286)
            // The value is compared by equality and the model by identity (changedInstance) on
            // every pass, both or-ed over the caller's bits; for example, the same value with a
            // new model instance puts 2 or 32 = 34 in the low bits.
            val dirtyStart = changed or (if (impl.changed(value)) 4 else 2) or (if (impl.changedInstance(model)) 32 else 16)
            // defaults has one bit per parameter position: the modifier is the third parameter, so
            // bit 2 (4); startSlot, the sixth, gives 0x20, endSlot 0x40, onAccessoryClick 0x200,
            // suggestionContent 0x400 and suggestionFooter 0x800.
            val modifierDefault = defaults and 4
            // A defaulted modifier is marked static (0x180) so it never triggers recomposition.
            val dirtyOptions = (if (modifierDefault != 0) dirtyStart or 0x180 else dirtyStart or (if (impl.changed(modifier)) 256 else 128)) or
                (if (impl.changed(options)) 2048 else 1024) or (if (impl.changed(actions)) 16384 else 8192)
            val startDefault = defaults and 0x20
            // 0x30000 sets both low bits of startSlot's slot (bits 16 to 18), the static value, as
            // 0x180 does for the modifier's slot.
            val dirtyStartSlot = if (startDefault != 0) {
                dirtyOptions or 0x30000
            } else {
                dirtyOptions or (if (impl.changedInstance(startSlot)) 131072 else 65536)
            }
            val endDefault = defaults and 0x40
            // endSlot, onValueChange and onFocusChanged take slots 6, 7 and 8 (bits 19 to 27); the
            // two callbacks are compared by identity on every pass, so a new lambda instance marks
            // them different.
            val dirtyCallbacks = (if (endDefault != 0) dirtyStartSlot or 0x180000 else dirtyStartSlot or (if (impl.changedInstance(endSlot)) 1048576 else 524288)) or
                (if (impl.changedInstance(onValueChange)) 8388608 else 4194304) or (if (impl.changedInstance(onFocusChanged)) 67108864 else 33554432)
            val accessoryDefault = defaults and 0x200
            var accessoryClick = onAccessoryClick
            // One dirty word holds ten slots; onAccessoryClick is the tenth (bits 28 to 30), and
            // 0x30000000 marks it static.
            val dirty = if (accessoryDefault != 0) {
                dirtyCallbacks or 0x30000000
            } else {
                dirtyCallbacks or (if (impl.changedInstance(onAccessoryClick)) 536870912 else 268435456)
            }
            // suggestionContent and suggestionFooter are the eleventh and twelfth parameters, so
            // they start a second dirty word, in its slots 0 and 1.
            val suggestionDefault = 0x400 and defaults
            var suggestion = suggestionContent
            val dirtySuggestion = if (suggestionDefault != 0) {
                // The suggestion slot sits in a second dirty word; 6 marks it static because it
                // defaulted.
                6
            } else if (impl.changedInstance(suggestionContent)) {
                4
            } else {
                2
            }
            val footerDefault = defaults and 0x800
            var footer = suggestionFooter
            // The footer takes bits 4 to 6 of dirtyExtra, and 0x30 is its static value there.
            val dirtyExtra = if (footerDefault != 0) {
                dirtySuggestion or 0x30
            } else {
                dirtySuggestion or (if (impl.changedInstance(suggestionFooter)) 32 else 16)
            }
            val resolvedModifier: Modifier?
            val resolvedStart: Function3<*, *, *, *>?
            val resolvedEnd: Function3<*, *, *, *>?
            if ((dirty and 0x12492493) == 306783378 && (dirtyExtra and 0x13) == 18 && impl.skipping) {
                // On a skipped pass the caller's arguments are kept, so the restart gets them
                // unresolved.
                impl.skipToGroupEnd()
                resolvedModifier = modifier
                resolvedStart = startSlot
                resolvedEnd = endSlot
            } else {
                // Defaults are resolved only on this composed path: a defaulted modifier becomes
                // Modifier and the defaulted slots and callbacks become null.
                val companion = Modifier
                resolvedModifier = if (modifierDefault != 0) companion else modifier
                resolvedStart = if (startDefault != 0) null else startSlot
                resolvedEnd = if (endDefault != 0) null else endSlot
                if (accessoryDefault != 0) {
                    accessoryClick = null
                }
                if (suggestionDefault != 0) {
                    suggestion = null
                }
                if (footerDefault != 0) {
                    footer = null
                }
                // The accessory sets the field's bottom corners here and decides what
                // fieldAccessory draws below the box.
                val accessory = model.modification
                impl.startReplaceGroup(609315049)
                // The shape is remembered and rebuilt only when the accessory changes.
                val cornerRadius = dpDimension(impl, 2131165189)
                impl.startReplaceGroup(-314649621)
                val accessoryChanged = impl.changed(accessory)
                // rememberedValue gives Composer.Empty on the first pass, which forces the shape
                // to be built once.
                var rememberedShape = impl.rememberedValue()
                val empty = Composer.Empty
                if (accessoryChanged || rememberedShape == empty) {
                    // Without an accessory the bottom corners are rounded too.
                    val noAccessory = accessory is NoInput
                    // RoundedCornerShape takes top start, top end, bottom end and bottom start;
                    // with a radius of 12 and NoInput that is 12, 12, 12, 12, and with any other
                    // accessory 12, 12, 0, 0.
                    rememberedShape = RoundedCornerShape(cornerRadius.dp, cornerRadius.dp, (if (noAccessory) cornerRadius else 0f).dp, (if (noAccessory) cornerRadius else 0f).dp)
                    impl.updateRememberedValue(rememberedShape)
                }
                val fieldShape = rememberedShape as RoundedCornerShape
                impl.endReplaceGroup()
                impl.endReplaceGroup()
                // The config's state drives the caption; the config is copied again further down
                // for the field itself.
                val fieldConfig = model.baseInputUiModel
                val fieldState = fieldConfig.state
                impl.startReplaceGroup(1441114154)
                impl.startReplaceGroup(53127079)
                val hint = model.hintText
                val hintChanged = impl.changed(hint)
                val counter = model.hintRightContent
                // The checks are joined with or, which does not short-circuit, so each changed
                // call runs and records its value on every pass, keeping the slots in step.
                val captionChanged = hintChanged or impl.changed(counter) or impl.changed(fieldState)
                var rememberedCaption = impl.rememberedValue()
                // The caption is rebuilt when the hint, counter or field state changes.
                if (captionChanged || rememberedCaption == empty) {
                    val isError = fieldState is ErrorState
                    // In the error state the message replaces the hint; for example, an ErrorState
                    // with a message gives that message with ClassifierType.ERROR, and the counter
                    // is kept in every state.
                    val captionText = if (fieldState is ErrorState) fieldState.message else hint
                    // Only default, disabled and error states are expected; any other state
                    // throws.
                    val captionType = if (fieldState == DefaultState) {
                        ClassifierType.DEFAULT
                    } else if (fieldState == InactiveState) {
                        ClassifierType.DISABLED
                    } else {
                        if (!isError) {
                            throw NoWhenBranchMatchedException()
                        }
                        ClassifierType.ERROR
                    }
                    rememberedCaption = HintUiModel(captionText, captionType, counter)
                    impl.updateRememberedValue(rememberedCaption)
                }
                val caption = rememberedCaption as HintUiModel
                impl.endReplaceGroup()
                impl.endReplaceGroup()
                impl.startReplaceGroup(681062031)
                var rememberedFocus = impl.rememberedValue()
                // With structural equality, setting a flag to the value it already holds does not
                // invalidate its readers.
                val policy = structuralEqualityPolicy<Boolean>()
                // The focus and expanded flags start false and survive recomposition.
                if (rememberedFocus == empty) {
                    rememberedFocus = mutableStateOf(false, policy)
                    impl.updateRememberedValue(rememberedFocus)
                }
                val focusState = rememberedFocus as c0_2<Boolean>
                // The focus group is closed before the expanded group opens, so the two flags get
                // separate slots read in a fixed order.
                var rememberedExpanded = run { impl.endReplaceGroup(); impl.startReplaceGroup(681063759); impl.rememberedValue() }
                if (rememberedExpanded == empty) {
                    rememberedExpanded = mutableStateOf(false, policy)
                    impl.updateRememberedValue(rememberedExpanded)
                }
                val expandedState = rememberedExpanded as c0_2<Boolean>
                impl.endReplaceGroup()
                // resolvedModifier is Modifier when defaulted, but a null modifier given by the
                // caller throws here.
                val fillWidth = resolvedModifier!!.fillMaxWidth(1.0f)
                val padded = fieldConfig.hasPadding
                impl.startReplaceGroup(-959590343)
                // The padding is applied only when the field config asks for it; otherwise it is
                // zero on all sides.
                val padding = if (padded) {
                    // Top and bottom come from separate dimension resources, start and end from
                    // one shared resource.
                    val top = dpDimension(impl, 2131165279)
                    val bottom = dpDimension(impl, 2131165276)
                    val start = dpDimension(impl, 2131165198)
                    val end = dpDimension(impl, 2131165198)
                    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
                } else {
                    val zero = 0f
                    PaddingValues(zero.dp, zero.dp, zero.dp, zero.dp)
                }
                impl.endReplaceGroup()
                // The padding is applied after fillMaxWidth, so it sits inside the full-width
                // area.
                val paddedModifier = fillWidth.padding(padding)
                // The column stacks the field box, the accessory and the caption from top to
                // bottom, start-aligned.
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
                ComposeCalls.layout(paddedModifier, columnPolicy, { _: Composer, _: Int ->
                val boxFillWidth = companion.fillMaxWidth(1.0f)
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                ComposeCalls.layout(boxFillWidth, boxPolicy, { _: Composer, _: Int ->
                // The field is drawn from a copy of the config, so the original model config is
                // not changed.
                val fieldCopy = model.baseInputUiModel.copy(hasPadding = false)
                // The change handler from Yd.d_2 takes expandedState and the caller's
                // onValueChange, and is rebuilt only when onValueChange's slot reads different.
                impl.startReplaceGroup(-1087448978)
                // Slot 7, bits 22 to 24, holds onValueChange; a same value (4194304) or a static
                // value keeps the earlier handler.
                val valueChangeBits = dirty and 0x1c00000
                // This holds only when the caller marked onValueChange as changed (bits 0x1c00000
                // equal 8388608), which forces a new handler wrapping it.
                val valueChangeChanged = valueChangeBits == 8388608
                var rememberedChange = impl.rememberedValue()
                if (valueChangeChanged || rememberedChange == empty) {
                    rememberedChange = Yd.d_2(2, expandedState, onValueChange)
                    impl.updateRememberedValue(rememberedChange)
                }
                val onTextChange = rememberedChange as (Any?) -> Unit
                impl.endReplaceGroup()
                impl.startReplaceGroup(-1087446072)
                // Slot 8, bits 25 to 27, holds onFocusChanged; 67108864, bit 26, is the different
                // value, so the handler from fw.h is rebuilt then and kept otherwise.
                val focusCallbackChanged = (dirty and 0xe000000) == 67108864
                var rememberedFocusChange = impl.rememberedValue()
                if (focusCallbackChanged || rememberedFocusChange == empty) {
                    // fw.h receives both the focus and the expanded flag together with the
                    // caller's onFocusChanged.
                    rememberedFocusChange = fw.h(20, focusState, expandedState, onFocusChanged)
                    impl.updateRememberedValue(rememberedFocusChange)
                }
                val onFocusEvent = rememberedFocusChange as (Any?) -> Unit
                impl.endReplaceGroup()
                val valueBits = dirty and 0xe
                // Shifting by 6 moves startSlot's slot (bits 16 to 18) to bits 22 to 24 and
                // endSlot's (bits 19 to 21) to bits 25 to 27, the slots of s_2.b's eighth and
                // ninth arguments, where resolvedStart and resolvedEnd go.
                val shifted = dirty shl 6
                // optionsBits keeps the options' slot (bits 10 to 12) for the dropdown's rebuild
                // test below.
                val optionsBits = dirty and 0x1c00
                // (dirty and 0xfc0e) passes the value's bits 1 to 3 and the options and actions
                // slots, bits 10 to 15, unchanged, since those arguments hold the same positions
                // in s_2.b; the copy, shape and handlers get no bits from here.
                s_2.b(
                    value, fieldCopy, null, options, actions, fieldShape, false, resolvedStart, resolvedEnd,
                    onTextChange, onFocusEvent, impl,
                    (dirty and 0xfc0e) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                )
                impl.startReplaceGroup(-1087441373)
                val suggestions = model.suggestUiModel
                // The suggestion dropdown is composed only when the model has suggestions.
                if (suggestions != null) {
                    // Reading expandedState.value during composition ties this scope to the flag,
                    // so a change of it composes the dropdown again.
                    val expanded = expandedState.value as Boolean
                    impl.startReplaceGroup(879153117)
                    val optionsChanged = optionsBits == 2048
                    // The item handler is rebuilt when the model instance, options, onValueChange
                    // or suggestionContent changes; for example, only a new suggestion lambda
                    // gives dirtyExtra and 0xe equal to 4, which alone is enough.
                    val itemChanged = impl.changedInstance(model) or optionsChanged or (valueChangeBits == 8388608) or
                        ((dirtyExtra and 0xe) == 4)
                    var rememberedItem = impl.rememberedValue()
                    if (itemChanged || rememberedItem == empty) {
                        // AH.h gets the options, the model, onValueChange, the expanded flag and
                        // the resolved suggestion slot.
                        val created = AH.h(options, model, onValueChange, expandedState, suggestion)
                        impl.updateRememberedValue(created)
                        rememberedItem = created
                    }
                    val onItem = rememberedItem as (Any?, Any?) -> Unit
                    // The item group is closed before the dismiss group opens, keeping their slots
                    // apart.
                    var rememberedDismiss = run { impl.endReplaceGroup(); impl.startReplaceGroup(879170713); impl.rememberedValue() }
                    if (rememberedDismiss == empty) {
                        // The dismiss handler is remembered once; it resets the focus and expanded
                        // flags.
                        rememberedDismiss = K_2(2, focusState, expandedState)
                        impl.updateRememberedValue(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as () -> Unit
                    impl.endReplaceGroup()
                    // The flag word puts the value's bits in SearchableList's first slot, marks
                    // onDismiss, its seventh argument, static with 0x180000, and moves the
                    // footer's bits 4 to 6 to bits 16 to 18, the slot of its sixth argument, with
                    // dirtyExtra shl 12.
                    SearchableList(
                        value, expanded, suggestions, Modifier, onItem, footer, onDismiss, impl,
                        valueBits or 0x180000 or ((dirtyExtra shl 12) and 0x70000)
                    )
                }
                impl.endReplaceGroup()
                }, impl, 0)
                // fieldAccessory gets ((dirty shr 21) and 0x380), which moves onAccessoryClick's
                // bits 28 to 30 to bits 7 to 9, its onClick slot, and 0x30 marks this fresh
                // modifier static; accessoryClick is null when defaulted.
                val accessoryModifier = companion.fillMaxWidth(1.0f)
                // The accessory is drawn below the field box, outside the box with the suggestion
                // popup.
                fieldAccessory(model.modification, accessoryModifier, accessoryClick, impl, ((dirty shr 21) and 0x380) or 0x30)
                // The caption from the remembered HintUiModel is drawn last, below the accessory,
                // with a top padding taken from a dimension resource.
                CameraSupportCompose.showModel(
                    caption,
                    companion.padding(top = dpDimension(impl, 2131165276).dp),
                    impl, 0
                )
                }, impl, 0)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // The restart scope stores the values resolved from defaults together with the
                // original defaults mask.
                scope.updateScope(ActionInvoker(
                    value, model, resolvedModifier, options, actions, resolvedStart, resolvedEnd, onValueChange,
                    onFocusChanged, accessoryClick, suggestion, footer, changed, defaults
                ) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Draws model.c as an image inside a centred box that is clipped to rounded corners,
         * padded and made clickable with onClick and onLongClick; renderAsyncImageState gets a
         * success slot built by Gd.f_2, an error slot built by Fg.a_2 and a third slot from
         * Wf.a_2. The modifier is dereferenced with !!, so a null one throws when content is
         * composed.
         */
        @JvmStatic
        fun imageCard(
            model: Xf.a_2,
            modifier: Modifier?,
            onClick: Function0<Unit>?,
            onLongClick: Function0<Unit>?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(1232724476)
            // Every argument here is compared only when the caller's bits for it are empty, unlike
            // boxedText, which compares its modifier and style on every pass.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(model)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onClick)) 256 else 128)
            }
            // The long-click group is checked only when the caller gave no stability info for it.
            if (((if ((changed and 0xc00) == 0) dirty or (if (impl.changedInstance(onLongClick)) 2048 else 1024) else dirty) and 0x493) == 1170 &&
                impl.skipping
            ) {
                impl.skipToGroupEnd()
            } else {
                // The request builder takes the Context provided by LocalContext at this point in
                // the tree.
                val requestBuilder = coil3.request.ImageRequest.Builder(impl.consume(LocalContext) as Context)
                requestBuilder.data(model.c)
                // The image request is built with the model's source before the painter is
                // created.
                requestBuilder.size(coil3.size.Size.ORIGINAL) // the no-argument builder call b() JsonUtils.RemoteImage and BadgeConverter make after reading Size.ORIGINAL
                val painter = ComposeCalls.compute(impl) { com.bumptech.glide.buildImagePainter(requestBuilder.build()) }
                // The width comes from a dimension resource and is set before the padding, clip
                // and click.
                val sized = modifier!!.width(dpDimension(impl, 2131165260).dp)
                val topPadding = dpDimension(impl, 2131165279)
                // The padding comes before the clip and the click, so the clickable area is the
                // clipped shape inside the padding, not the padding itself.
                val cardModifier = ComposeCalls.compute(impl) {
                    (
                        clipWithShape(
                            sized.padding(dpDimension(impl, 2131165198).dp, topPadding.dp, dpDimension(impl, 2131165198).dp, dpDimension(impl, 2131165277).dp),
                            RoundedCornerShape(dpDimension(impl, 2131165187).dp)
                        )).measuredClickable(
                        onLongClick, onClick
                    ).withEmptySemantics() // Xg.l_2 is app.timer's helpers: m measuredClickable, j withEmptySemantics (chosen: j(composer, modifier) is the lowered shape the first commit's app.compose.ComposeContentLambda and app.sheet.CameraSupport call app.timer.withEmptySemantics in; it stands between i resolveColorRes and k resolveColorOrDefault)
                }
                val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                // The box places its content at its centre.
                ComposeCalls.layout(cardModifier, measurePolicy, { _: Composer, _: Int ->
                // When model.d is present, a different content scale is used (o1.i_2.b/d chosen as Fit/FillWidth,
                // ContentScale's second and fourth fields, as BundleUtils maps a..g in that order).
                val contentScale = if (model.d != null) ContentScale.Fit else ContentScale.FillWidth
                // pc.b_2.a(painter, three slots, composer, 3504) is BundleUtils.renderAsyncImageState in its declared
                // order, as AppUtilsCompose reads it; the first slot draws the painter with the content scale.
                ComposeCalls.compose(impl) { app.image3.BundleUtils.renderAsyncImageState(
                    painter,
                    ComposeCalls.rememberComposableLambda(-708799153, Gd.f_2(modifier, model, painter, contentScale), impl) as @Composable (coil3.compose.AsyncImagePainter.State.Success) -> Unit,
                    ComposeCalls.rememberComposableLambda(-382997197, Fg.a_2(modifier, 1), impl) as @Composable (coil3.compose.AsyncImagePainter.State.Error) -> Unit,
                    ComposeCalls.rememberComposableLambda(-628055360, Wf.a_2(), impl) as @Composable () -> Unit
                ) }
                }, impl, 0)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // Bit 0 in the restart's changed fails the skip test, so a restart draws the card
                // again with this pass's arguments.
                scope.updateScope { c, _ -> imageCard(model, modifier, onClick, onLongClick, c, changed or 1) }
            }
        }

        /**
         * Provides no ripple configuration, boundedRipple and the density from
         * maxFontScaleDensity, and composes ComposeBlockLambda with the context, the data and both
         * click handlers; as in dataScreen, the modifier is not used in what is drawn.
         */
        @JvmStatic
        fun clickableDataScreen(
            data: Lg.b_2,
            onClick: Function0<Unit>,
            onSecondaryClick: Function0<Unit>?,
            modifier: Modifier?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(1463239602)
            var resolvedModifier = modifier
            // The modifier group is forced to static (0xc00) because the modifier is replaced
            // below.
            if ((((if (impl.changed(data)) 4 else 2) or changed or (if (impl.changedInstance(onClick)) 32 else 16) or
                    (if (impl.changedInstance(onSecondaryClick)) 256 else 128) or 0xc00) and 0x493) == 1170 && impl.skipping
            ) {
                // Skipped when data is equal, both handlers are the same instances and bit 0 is
                // clear; onClick uses bits 4 to 6, onSecondaryClick bits 7 to 9, and the forced
                // bits 10 and 11 fill the modifier's slot.
                impl.skipToGroupEnd()
            } else {
                resolvedModifier = Modifier
                // The context is read from LocalContext before the locals are provided and is
                // handed to the content lambda.
                val context = impl.consume(LocalContext) as Context
                ComposeCalls.provideLocals(
                    arrayOf<s0_2<*>>(
                        LocalRippleConfiguration provides null, LocalIndication provides boundedRipple,
                        LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1)
                    ),
                    ComposeCalls.rememberComposableLambda(-1518045070, ComposeBlockLambda(context, data, onClick, onSecondaryClick), impl), impl, 56
                )
            }
            // Captured as a val so the restart passes this pass's modifier: the caller's after a
            // skip, Modifier after composing.
            val finalModifier = resolvedModifier
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> clickableDataScreen(data, onClick, onSecondaryClick, finalModifier, c, changed or 1) }
            }
        }

        /**
         * Lays out children in a full-width column, start-aligned, whose height is its content's
         * minimum intrinsic height, over a colour resource background with rounded corners from a
         * dimension resource.
         */
        @JvmStatic
        fun roundedColumn(modifier: Modifier?, children: ComposableLambda, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(-1112733555)
            // The column skips recomposition only when the modifier and children are unchanged.
            if ((((if (impl.changed(modifier)) 4 else 2) or changed) and 0x13) == 18 && impl.skipping) {
                // The children's slot (bit 4) is not compared here, so it counts only when the
                // caller's changed sets it.
                impl.skipToGroupEnd()
            } else {
                // foundation b_2.d(m, 1/2) chosen as height(IntrinsicSize.Min/Max): R8's unboxed enum (ordinal + 1).
                val background = (modifier!!.height(IntrinsicSize.Min).fillMaxWidth(1.0f)).background(ColorTheme.colorResource(impl, 2131099676), RoundedCornerShape(dpDimension(impl, 2131165190).dp))
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
                // children.invoke gets 6, the static value, in its first slot, the column scope.
                ComposeCalls.layout(background, measurePolicy, { _: Composer, _: Int ->
                // The children are composed inside the rounded background column.
                children.invoke(ComposeCalls.columnScope, impl, 6)
                }, impl, 0)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> roundedColumn(modifier, children, c, changed or 1) }
            }
        }

        /**
         * Draws one of three fixed boxes chosen by the shape type's entry in a switch table, each
         * filled with the same colour resource; types whose entry is not 1, 2 or 3, and null, draw
         * nothing.
         */
        @JvmStatic
        fun placeholderShape(shapeType: IllustrationType?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(-2078661470)
            // Only the shape type is compared, and only when the caller left its slot empty.
            if (((if ((changed and 6) == 0) (if (impl.changed(shapeType)) 4 else 2) or changed else changed) and 3) == 2 &&
                impl.skipping
            ) {
                impl.skipToGroupEnd()
            } else {
                // A null shape type maps to -1 and draws nothing, like any unknown type.
                val index = if (shapeType == null) {
                    -1
                } else {
                    // The drawn case follows the table's entry for the ordinal, not the ordinal
                    // itself.
                    Se.n_2.`$SwitchMap$We$s_2`[shapeType.ordinal]
                }
                val rectangle = RectangleShape
                val companion = Modifier
                // Index 1 is a full-width bar, 2 a clipped square and 3 a rounded fixed-size
                // block; anything else emits an empty group.
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            // An empty group is still opened for the other cases, so each case
                            // keeps its own group key.
                            impl.startReplaceGroup(578277503)
                            impl.endReplaceGroup()
                        } else {
                            impl.startReplaceGroup(746132290)
                            // All four corners share one radius resource; height and width come
                            // from two further dimension resources.
                            val radius = dpDimension(impl, 2131165185)
                            ComposeCalls.box(
                                android.support.v4.media.session.b_2.F(
                                    ((companion.height(dpDimension(impl, 2131165235).dp)).width(dpDimension(impl, 2131165236).dp)).background(ColorTheme.colorResource(impl, 2131099705), RoundedCornerShape(radius.dp, radius.dp, radius.dp, radius.dp))
                                ),
                                impl, 0
                            )
                            impl.endReplaceGroup()
                        }
                    } else {
                        impl.startReplaceGroup(745877346)
                        // The square is clipped to CircleShape before the background is drawn, so
                        // it shows as a circle of that size.
                        ComposeCalls.box(
                            android.support.v4.media.session.b_2.F(
                                (clipWithShape(
                                        companion.size(dpDimension(impl, 2131165209).dp),
                                        CircleShape
                                    )).background(ColorTheme.colorResource(impl, 2131099705), rectangle)
                            ),
                            impl, 0
                        )
                        impl.endReplaceGroup()
                    }
                } else {
                    impl.startReplaceGroup(745603740)
                    // The bar takes the full width with a height from a dimension resource and a
                    // rectangle background.
                    ComposeCalls.box(
                        android.support.v4.media.session.b_2.F(
                            (companion.fillMaxWidth(1.0f).height(dpDimension(impl, 2131165255).dp)).background(ColorTheme.colorResource(impl, 2131099705), rectangle)
                        ),
                        impl, 0
                    )
                    impl.endReplaceGroup()
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // The same ComposableContent class that labelText uses, given 2 here instead of 0.
                scope.updateScope(ComposableContent(changed, 2, shapeType) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Builds a text with de.e_2 from the context, the item and a string resource, keeps it
         * with rememberSaveable keyed on item?.b, and provides the density from
         * maxFontScaleDensity to the content AH.j_2 builds from that text and the item.
         */
        @JvmStatic
        fun itemDetailsContent(modifier: Modifier?, item: gf.a_2?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(784433211)
            var resolvedModifier = modifier
            // The modifier group is forced to static because the modifier is replaced below.
            val dirty = changed or 6 or (if (impl.changed(item)) 32 else 16)
            // Only the item's slot (bits 4 to 6) is compared; the modifier's slot holds the forced
            // 6, and bit 0 still fails the test.
            if ((dirty and 0x13) == 18 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                resolvedModifier = Modifier
                val context = impl.consume(LocalContext) as Context
                // The label is read from a string resource on every composed pass and compared
                // below, so a different label rebuilds the init lambda.
                val label = ComposeCalls.stringResource(2131952976, arrayOf(), impl)
                // Only item?.b keys the saved text: a new item with the same b keeps the text
                // already saved, while a null item gives the key null.
                val inputs = arrayOf<Any?>(item?.b)
                impl.startReplaceGroup(-772264807)
                // The text is remembered again when the item changes, or when the context or the
                // label changes.
                val inputsChanged = ((dirty and 0x70) == 32) or impl.changedInstance(context) or impl.changed(label)
                var rememberedInit = impl.rememberedValue()
                if (inputsChanged || rememberedInit == Composer.Empty) {
                    // de.e_2 receives 2, the context, the item and the label.
                    rememberedInit = de.e_2(2, context, item, label)
                    impl.updateRememberedValue(rememberedInit)
                }
                val init = rememberedInit as () -> Any?
                impl.endReplaceGroup()
                // The computed text is cached by item key through the init lambda.
                val text = ComposeCalls.rememberSaveable(inputs, null, init, impl, 0, 6) as String?
                ComposeCalls.provide(LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1), ComposeCalls.rememberComposableLambda(727552891, AH.j_2(text, item), impl), impl, 56)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // resolvedModifier is Modifier after a composed pass and the caller's modifier
                // after a skipped one.
                scope.updateScope { c, _ -> itemDetailsContent(resolvedModifier, item, c, changed or 1) }
            }
        }

        /**
         * Draws an input field's accessory as an Android view: ResultDropdownUiModel gets the
         * factory ne.c_2 with 0 and ResultFieldUiModel with 1, both built from the accessory and
         * onClick; NoInput draws nothing and any other type throws.
         */
        @JvmStatic
        fun fieldAccessory(accessory: ParcelBase?, modifier: Modifier?, onClick: Function0<Unit>?, composer: Composer, changed: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(254575420)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(accessory)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onClick)) 256 else 128)
            }
            // Reached when the accessory and the modifier are equal, onClick is the same instance
            // and nothing is forced.
            if ((dirty and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // An empty accessory emits nothing and returns early, after recording the restart
                // scope first, because the final scope code is skipped.
                if (accessory is NoInput) {
                    // An empty replace group still marks the NoInput case in the slot table.
                    impl.startReplaceGroup(-1475579198)
                    impl.endReplaceGroup()
                    val earlyScope = impl.endRestartGroup()
                    if (earlyScope != null) {
                        // SwitchingAction gets 0 here and 1 at the normal end, with the same
                        // arguments.
                        earlyScope.updateScope(SwitchingAction(accessory, modifier, onClick, changed, 0) as (Composer, Int) -> Unit)
                    }
                    return
                }
                val isIcon = accessory is ResultDropdownUiModel
                val empty = Composer.Empty
                if (isIcon) {
                    impl.startReplaceGroup(-1475514191)
                    impl.startReplaceGroup(1060783183)
                    // The view factory is recreated when the accessory or the click handler
                    // changes.
                    val inputsChanged = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
                    // The factory is rebuilt when the accessory's slot reads different (4) or
                    // onClick's slot reads different (256).
                    var rememberedFactory = impl.rememberedValue()
                    if (inputsChanged || rememberedFactory == empty) {
                        rememberedFactory = ne.c_2(accessory, onClick, 0)
                        impl.updateRememberedValue(rememberedFactory)
                    }
                    val viewFactory = rememberedFactory as (Any?) -> Any?
                    impl.endReplaceGroup()
                    // Only the modifier's bits (dirty and 0x70) are passed on to the view call.
                    ComposeCalls.androidView(viewFactory, modifier, null, impl, dirty and 0x70, 4)
                    impl.endReplaceGroup()
                } else {
                    // Only the empty, icon and third accessory kinds are supported; any other kind
                    // throws.
                    if (accessory !is ResultFieldUiModel) {
                        throw run { impl.startReplaceGroup(1060778375); impl.endReplaceGroup(); NoWhenBranchMatchedException() }
                    }
                    impl.startReplaceGroup(-1475097582)
                    impl.startReplaceGroup(1060796622)
                    val inputsChanged = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
                    var rememberedFactory = impl.rememberedValue()
                    if (inputsChanged || rememberedFactory == empty) {
                        // The same factory class, given 1, builds the view for ResultFieldUiModel.
                        rememberedFactory = ne.c_2(accessory, onClick, 1)
                        impl.updateRememberedValue(rememberedFactory)
                    }
                    val viewFactory = rememberedFactory as (Any?) -> Any?
                    impl.endReplaceGroup()
                    ComposeCalls.androidView(viewFactory, modifier, null, impl, dirty and 0x70, 4)
                    impl.endReplaceGroup()
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope(SwitchingAction(accessory, modifier, onClick, changed, 1) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Draws a table header row of equal-weight cells, one boxedText per header cell, in a
         * style chosen by textSize, with the first cell start-aligned and the rest aligned by
         * textAlign. The row has a background, horizontal padding and an optional divider. The
         * modifier argument is not used in what is drawn; 6 marks its slot static.
         */
        @JvmStatic
        fun tableHeaderRow(
            modifier: Modifier?,
            header: TableHeader,
            textSize: TransferMode,
            textAlign: TableRowCreator,
            columnCount: TableCellCreator,
            highlighted: Boolean,
            background: Color?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(1276125087)
            // Slot 0 is forced static (6); the header is compared by identity and textSize,
            // textAlign and columnCount by equality, in slots 1 to 4.
            val dirtyBase = changed or 6 or (if (impl.changedInstance(header)) 32 else 16) or (if (impl.changed(textSize)) 256 else 128) or
                (if (impl.changed(textAlign)) 2048 else 1024) or (if (impl.changed(columnCount)) 16384 else 8192)
            // Bit 5 of defaults (0x20) is highlighted, the sixth parameter, and bit 6 (0x40) is
            // background.
            val highlightDefault = defaults and 0x20
            val dirtyHighlight = if (highlightDefault != 0) {
                dirtyBase or 0x30000
            } else {
                dirtyBase or (if (impl.changed(highlighted)) 131072 else 65536)
            }
            val backgroundDefault = defaults and 0x40
            var resolvedBackground = background
            val dirty = if (backgroundDefault != 0) {
                dirtyHighlight or 0x180000
            } else {
                dirtyHighlight or (if (impl.changed(background)) 1048576 else 524288)
            }
            var resolvedHighlight = highlighted
            val resolvedModifier: Modifier?
            if ((dirty and 0x92493) == 599186 && impl.skipping) {
                impl.skipToGroupEnd()
                // On a skip, resolvedHighlight and resolvedBackground keep the arguments as given,
                // for the restart.
                resolvedModifier = modifier
            } else {
                val companion = Modifier
                // A defaulted highlight becomes false and a defaulted background null, which then
                // falls back to Y0.u_2.f.
                if (highlightDefault != 0) {
                    resolvedHighlight = false
                }
                if (backgroundDefault != 0) {
                    resolvedBackground = null
                }
                // No background defaults to the constant colour.
                val backgroundColor = if (resolvedBackground != null) resolvedBackground else Y0.u_2.f
                // IntrinsicSize.Max makes the row as tall as its tallest cell's intrinsic height.
                val rowModifier = ((companion.height(IntrinsicSize.Max).fillMaxWidth(1.0f)).background(backgroundColor, RectangleShape)).padding(horizontal = dpDimension(impl, 2131165198).dp)
                // A divider is drawn only for a highlighted two-column header.
                val divided = resolvedHighlight && columnCount.c == 2
                val dividerWidth = yL.l_2.D(1)
                val decorated = rowModifier.drawDivider(
                    divided, ColorTheme.colorResource(impl, 2131099705), DividerPosition.VERTICAL_CENTER, dividerWidth, 0.0f.dp
                )
                val count = columnCount.c
                impl.startReplaceGroup(1265186349)
                // A highlighted two-column header uses a fixed spacing of 40 instead of the
                // dimension resource.
                val spacing = if (resolvedHighlight && count == 2) {
                    40f
                } else {
                    dpDimension(impl, 2131165280)
                }
                impl.endReplaceGroup()
                // Cells are spaced by spacing and aligned to the top of the row.
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.Top, impl, 0)
                ComposeCalls.layout(decorated, rowPolicy, { _: Composer, _: Int ->
                val rowScope = ComposeCalls.rowScope
                // The context is used only for each cell's semantics block.
                val context = impl.consume(LocalContext) as Context
                val style: O_2
                // Only the first text size gets a custom style (weight 500, size 14, line height
                // 18); the others use the shared style.
                when (kf.c_2.`$SwitchMap$lf$g_2`[textSize.ordinal]) {
                    // Each style branch opens its own group key, so a change of textSize between
                    // passes swaps one style group for the other.
                    1 -> {
                        impl.startReplaceGroup(1022628769)
                        impl.startReplaceGroup(1199905289)
                        val fontFamily = cl.i_2.g(com.bumptech.glide.e_2.i(D1.z_2(y_2(500))))
                        val letterSpacing = 0.sp
                        val lineHeight = 18.sp
                        val fontSize = 14.sp
                        style = O_2(fontSize = fontSize, fontFamily = fontFamily, letterSpacing = letterSpacing, lineHeight = lineHeight)
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }
                    else -> {
                        impl.startReplaceGroup(1022630115)
                        style = B_2.f0(impl)
                        impl.endReplaceGroup()
                    }
                }
                // cellStyle from yL.l_2.G is what every boxedText here gets, the filler cell
                // included.
                val cellStyle = yL.l_2.G(style)
                impl.startReplaceGroup(1022632646)
                // Cells are drawn in header order, and the index decides the alignment.
                header.cells.forEachIndexed { index, element ->
                    val cell = element as CellHeader
                    // weight(1f, true) gives each cell an equal share of the row's width.
                    val cellPadding = with(rowScope) { companion.weight(1f, true) }.padding(vertical = dpDimension(impl, 2131165276).dp)
                    impl.startReplaceGroup(1756832034)
                    // The semantics block from hJ.x is rebuilt when the context instance or the
                    // cell changes.
                    val cellChanged = impl.changedInstance(context) or impl.changed(cell)
                    var rememberedSemantics = impl.rememberedValue()
                    if (cellChanged || rememberedSemantics == Composer.Empty) {
                        rememberedSemantics = hJ.x(17, context, cell)
                        impl.updateRememberedValue(rememberedSemantics)
                    }
                    val semantics = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                    impl.endReplaceGroup()
                    // The cell's semantics are not merged with its descendants.
                    val cellModifier = cellPadding.semantics(false, semantics)
                    val title = cell.header
                    // The first column always uses alignment 5; the rest follow textAlign.
                    val alignValue = if (index != 0) {
                        // TextAlign.values() lists Left, Right, Center, Justify, Start, End, so
                        // textAlign ordinal 0 gives 1 (Left), 1 gives 3 (Center), 2 gives 2
                        // (Right), and the first column's 5 gives Start.
                        when (textAlign.ordinal) {
                            0 -> 1
                            1 -> 3
                            2 -> 2
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        5
                    }
                    // changed 0 lets boxedText compare every argument itself.
                    boxedText(cellModifier, title, cellStyle, TextAlign.values()[alignValue - 1], impl, 0)
                }
                impl.endReplaceGroup()
                impl.startReplaceGroup(1022646593)
                // A header with fewer cells than the column count gets one empty cell, so the
                // spacing stays aligned; only one is added whatever the gap.
                if (header.cells.size != columnCount.c) {
                    // 3120 is 0xc30: 0x30 marks the null text static and 0xc00 the null alignment,
                    // so boxedText compares only the modifier and the style.
                    boxedText(
                        with(rowScope) { companion.weight(1f, true) }.padding(vertical = dpDimension(impl, 2131165276).dp),
                        null, cellStyle, null, impl, 3120
                    )
                }
                impl.endReplaceGroup()
                }, impl, 0)
                // The reported modifier is the empty one, not the caller's.
                resolvedModifier = companion
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // The restart passes the resolved highlight and background with the original
                // defaults, so defaulted ones resolve the same way again.
                scope.updateScope { c, _ -> tableHeaderRow(
                    resolvedModifier, header, textSize, textAlign, columnCount, resolvedHighlight, resolvedBackground,
                    c, changed or 1, defaults
                ) }
            }
        }

        /**
         * Stacks three labels in a start-aligned column spaced by a dimension resource: first and
         * third through labelText, second with its own colour resource and the B_2.P style.
         */
        @JvmStatic
        fun labelsColumn(
            modifier: Modifier?,
            first: String?,
            second: String?,
            third: String?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(-295047774)
            val dirty = changed or (if (impl.changed(modifier)) 4 else 2) or (if (impl.changed(first)) 32 else 16) or
                (if (impl.changed(second)) 256 else 128) or (if (impl.changed(third)) 2048 else 1024)
            // All four arguments are compared; for example, all unchanged with changed 0 gives
            // 1170.
            if ((dirty and 0x493) == 1170 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(dpDimension(impl, 2131165276).dp), Alignment.Start, impl, 0)
                // The modifier is dereferenced with !!; each label's bits are shifted into
                // labelText's text slot, first's bits 4 to 6 right by 3 and third's bits 10 to 12
                // right by 9.
                ComposeCalls.layout(modifier!!, measurePolicy, { _: Composer, _: Int ->
                // Each label gets its own change bits, shifted out of this call's dirty word.
                labelText(first, impl, (dirty shr 3) and 0xe)
                impl.startReplaceGroup(1478972462)
                // The middle label is skipped when it is null or blank; the other two are always
                // composed.
                if (!second.isNullOrBlank()) {
                    // The second label's colour resource differs from the one labelText uses.
                    val color = ColorTheme.colorResource(impl, 2131099751)
                    val style = B_2.P(impl)
                    // (dirty shr 6) and 0xe moves second's bits 7 to 9 into the text call's first
                    // slot.
                    ComposeCalls.text(second, null, color, 0L, null, null, 0L, null, TextAlign.Start, 0L, 0, false, 0, 0, style, impl,
                        (dirty shr 6) and 0xe, 0, 65018)
                }
                impl.endReplaceGroup()
                labelText(third, impl, (dirty shr 9) and 0xe)
                }, impl, 0)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // Bit 0 in the restart's changed fails the skip test, so a restart lays out all
                // three labels again.
                scope.updateScope { c, _ -> labelsColumn(modifier, first, second, third, c, changed or 1) }
            }
        }
}
