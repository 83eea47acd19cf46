/*
 * Renders one of many Compose bodies from a single function object. The integer kind picks the
 * body, and target, payload and callback are three captured values that the chosen body casts to
 * the types it needs. Each body receives the Composer and the changed bitmask as its two arguments
 * and skips itself when the mask and composer allow. Otherwise it builds modifiers, remembers
 * handlers inside replace groups and calls layout helpers from ComposeCalls or other composables.
 * Kinds 12 and 15 through 20 are delegated to private methods, and any kind not matched falls to a
 * row of five icons. Remembered values are read by position, so the order of startReplaceGroup,
 * rememberedValue, updateRememberedValue and endReplaceGroup calls inside each body has to stay as
 * it is.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // ConstraintLayout's Measurer is Kotlin-internal (published for its inline ConstraintLayout), as in app.compose.ApplyLambda

package app.deferred

import B0.C_2
import layout.ComposeCalls
import app.timer.measuredClickable
import app.timer.withEmptySemantics
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composer as l_2
import androidx.compose.runtime.Composer as p_2
import He.x
import P4.B_2
import androidx.constraintlayout.compose.Measurer as t_2 // Q1.t_2: ConstraintLayout's Measurer(density), as app.compose.ApplyLambda names it
import app.compose.ApplyLambda
import androidx.compose.ui.Modifier as o_2
import androidx.compose.ui.graphics.RectangleShape
import android.content.Context
import app.ui.models.InformerSeverity
import app.ui.models.InformerUiModel
import bubble.ItemModel
import bubble.SelectionState
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import app.sheets2.AppUtilsCompose // v0_2: the file class of the first commit's AppUtils composables (a..r in their declared order; each call's arguments fit the named one)
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import app.cell.state.DispatchingFunction as K_2
import app.ui.cell3.CellImageUiModel
import summary.SummaryModel
import app.order.PartScrollerUiModel
import app.facecheck3.LambdaDispatcher
import account.AccountBase
import app.ui.common.JsonUtils
import pagerdata.PageItem
import pagerdata.PagerData
import androidx.compose.foundation.layout.PaddingValues as c0_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasurePolicy as J_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.ComposableLambda
import layout.SpacerComposable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.graphicsLayer
import theme.ColorResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * The primary constructor stores the kind and the three slots as given and never checks that the
 * slots match the kind. A mismatch only shows up as a failed cast when that kind's body first
 * runs. The secondary constructors fix the slot order for kinds 3, 5, 6 and 8.
 */
public class ComposeContentLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Kind 3: the field state goes to target, its colours to payload and the click handler to
     * callback, matching the casts made in that branch.
     */
    public constructor(state: fields.FieldData, style: fieldstyle.FieldColors, onClick: () -> Unit) : this(3, state, style, onClick)

    /**
     * Kind 6: the item becomes the target, and the click and long-click handlers go to payload and
     * callback. That branch hands them to measuredClickable in that order.
     */
    public constructor(item: Qg.b_2, onClick: () -> Unit, onLongClick: () -> Unit) : this(6, item, onClick, onLongClick)

    /**
     * Kind 8: the informer model is the target, and onClick and onClose land in payload and
     * callback. They are passed to uikit.Informer in that same order.
     */
    public constructor(item: InformerUiModel, onClick: () -> Unit, onClose: () -> Unit) : this(8, item, onClick, onClose)

    /**
     * Kind 5 orders its arguments differently from the other constructors: the tap handler is the
     * target, the row model the payload and the content lambda the callback. A null content is
     * accepted here but fails the non-null ComposableLambda cast once the body runs.
     */
    public constructor(onTap: () -> Unit, row: ItemModel, content: ComposableLambda?) : this(5, onTap, row, content)

    /**
     * Dispatches on kind. Every branch and delegate casts arg0 to the Composer and arg1 to a
     * Number holding the changed flags, and each returns Unit whatever the kind.
     */
    @Override
    public override fun invoke(arg0: Any?, arg1: Any?): Any? {
        // These three are read once here so every branch shares them; empty is the sentinel that
        // composer.rememberedValue() returns when nothing is stored yet in the current slot.
        val rectangleShape = RectangleShape
        // The empty value is compared against rememberedValue() to tell a fresh slot from a stored
        // one, so every remember block below creates its value either on first composition or when
        // one of its keys changed.
        val empty = Composer.Empty
        val base = Modifier
        // Each numbered branch is self-contained. The replace-group keys used inside one branch
        // are fixed constants, so two different kinds never share remembered slots through this
        // dispatch.
        when (kind) {
            0 -> {
                val composer = arg0 as p_2
                // This skip check is shared by every body: the group is skipped only when the low
                // two bits of the flags equal 2 and the composer reports skipping. For example,
                // arg1 = 6 gives 6 and 3 = 2, so a skipping composer jumps to the group end. arg1
                // = 3 gives 3, so the body recomposes.
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 0 renders tab content for the fragment held in target. Payload and
                    // callback carry the account state and the binding, which are passed on to the
                    // inner content lambda.
                    val fragment = target as InternationalTransferFragment // k_2: the fragment whose tab handler is InternationalTransferEventHandler(fragment, 17) (b_2; its other ids take a tab index)
                    val tabs = fragment.viewModel.transfersModel.category.tabs // e1().D0: the view model's tabs (its private tabs field is this list)
                    val viewModel = fragment.viewModel
                    // The selected tab is looked up in the view model's saved state handle under a
                    // fixed key. A missing entry yields null.
                    val savedTab = viewModel.savedStateHandle.get<Int>("kz.garroro.mobile.international_transfers.presentation.viewmodels#SelectedTab")
                    // A stored index wins, and only a null lookup falls back to requestCounter.
                    // For example, a saved 2 is used even if the counter holds 0, while an empty
                    // handle yields the counter's value.
                    val selectedTab = savedTab ?: viewModel.requestCounter // e, C0: savedStateHandle and requestCounter, as SelectTabCoroutine reads the same key
                    // The tab handler is remembered in its own replace group keyed on the fragment
                    // instance. A different fragment object creates a new
                    // InternationalTransferEventHandler, while recompositions with the same
                    // fragment reuse the stored one.
                    composer.startReplaceGroup(-2098271234)
                    val changed = composer.changedInstance(fragment)
                    var onTabSelected = composer.rememberedValue()
                    if (changed || onTabSelected == empty) {
                        onTabSelected = InternationalTransferEventHandler(fragment, 17)
                        composer.updateRememberedValue(onTabSelected)
                    }
                    composer.endReplaceGroup()
                    // The two casts here are the only places payload and callback are read in this
                    // kind. A mismatched type fails at this point, before anything is composed.
                    val transfers = payload as AccountBase // Ay.p_2: the target state (ComposeContent kind 1 reads it as AccountBase; the first commit composes these tabs as TransferTargetTabs(screen, state, binding) with a TabsTargetState); Y4.p_2 chosen as the fragment's binding
                    val navController = callback as InternationalTransferBinding
                    // The tabs, the resolved index, the remembered handler and a content lambda
                    // are handed over together. The lambda wraps ComposeContent kind 1 and is
                    // created through composableLambda with a fixed key, so its identity is
                    // tracked across recompositions instead of being rebuilt as a new object each
                    // time.
                    a.a_2.I(tabs as List<*>, selectedTab, onTabSelected as (Any?) -> Unit,
                        composableLambda(composer, 212280989, true, app.ui.compose.ComposeContent(1, transfers, fragment, navController)) /* Ac.a_2: ComposeContent, whose kind 1 takes (AccountBase, InternationalTransferFragment, binding) */, composer, 3072)
                }
                return Unit
            }
            1 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 1: the bottom padding comes from a dimension resource read through the
                    // composer on every composition, so it follows resource changes without a
                    // remember.
                    val paddedModifier = Modifier.padding(bottom = SpacerComposable.dimension(composer, 2131165279).dp)
                    // Two handlers are built from the same pair of inputs, with the index 0 or 1
                    // as the first argument to HB.i_2. Each sits in its own replace group so that
                    // each has its own remembered slot.
                    composer.startReplaceGroup(476476755)
                    val onSelect = payload as (Any?) -> Unit
                    val selectChanged = composer.changed(onSelect)
                    val selectedState = callback as MutableState<*>
                    // The keys are the onSelect function (by equality) and the selected state
                    // object. If either differs from the previous composition the handler is
                    // rebuilt; otherwise the stored one is reused.
                    val changed = selectChanged or composer.changed(selectedState)
                    var onFirst = composer.rememberedValue()
                    if (changed || onFirst == empty) {
                        onFirst = HB.i_2(0, selectedState, onSelect)
                        composer.updateRememberedValue(onFirst)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(476481930)
                    // The second group repeats both change checks rather than reusing the first
                    // result, because composer.changed records its value in the current group's
                    // slots and each group needs its own record.
                    val changedAgain = composer.changed(onSelect) or composer.changed(selectedState)
                    var onSecond = composer.rememberedValue()
                    if (changedAgain || onSecond == empty) {
                        onSecond = HB.i_2(1, selectedState, onSelect)
                        composer.updateRememberedValue(onSecond)
                    }
                    composer.endReplaceGroup()
                    // The target is cast to Ne.a_2 and passed with the padded modifier and both
                    // remembered handlers, first handler first.
                    D.r_2.h(target as Ne.a_2, paddedModifier, onFirst as () -> Unit, onSecond as () -> Unit, composer, 0)
                }
                return Unit
            }
            2 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 2 lays out a column 240 dp wide. The target modifier is extended in the
                    // order width, vertical padding, rounded background, so the background is
                    // drawn inside the padding rather than under it.
                    val width = 240.0F
                    val columnModifier = (target as o_2).width(width.dp).padding(vertical = SpacerComposable.dimension(composer, 2131165277).dp).background(ColorResources.color(composer, 2131099679), RoundedCornerShape(SpacerComposable.dimension(composer, 2131165278).dp))
                    // The column stacks children from the top and aligns them to the start; the
                    // policy is built through the composer on each composition.
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
                    composer.startReplaceGroup(-933121872)
                    // One child is composed per payload entry, each filling the column width and
                    // sharing the same callback. An empty list leaves the padded, coloured column
                    // with no children, and the loop's replace group keeps these variable-length
                    // calls apart from surrounding slots.
                    for (entry in payload as List<*>) {
                        E.j_2.d(entry as Lf.b_2, base.fillMaxWidth(1.0F),
                            callback as (Any?) -> Unit, composer, 48)
                    }
                    composer.endReplaceGroup()
                    }, composer, 0)
                }
                return Unit
            }
            3 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 3 stacks a selector field over its caption, both filling the width.
                    val fillWidth = base.fillMaxWidth(1.0F)
                    val state = target as fields.FieldData // Md.f_2/Ld.a_2: selectorField (v0_2.c) takes (FieldData, FieldColors, modifier, onClick)
                    composer.startReplaceGroup(-459941863)
                    val contentPadding: PaddingValues
                    // Padding is chosen per field. With hasPadding set, the four sides come from
                    // dimension resources, with start and end sharing one id; without it every
                    // side is 0 dp. The choice sits in a replace group because only the padded
                    // path reads four dimensions through the composer.
                    if (state.hasPadding) {
                        val top = SpacerComposable.dimension(composer, 2131165279)
                        val bottom = SpacerComposable.dimension(composer, 2131165276)
                        val start = SpacerComposable.dimension(composer, 2131165198)
                        val end = SpacerComposable.dimension(composer, 2131165198)
                        contentPadding = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
                    } else {
                        val none = 0.0F
                        contentPadding = PaddingValues(none.dp, none.dp, none.dp, none.dp)
                    }
                    composer.endReplaceGroup()
                    // The padding is applied after fillMaxWidth, so the column takes the full
                    // width and the field and caption are inset within it.
                    val columnModifier = fillWidth.padding(contentPadding)
                    // Children are spaced by the same dimension id used for the bottom padding, so
                    // the gap between field and caption matches the space below the caption.
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165276).dp), Alignment.Start, composer, 0)
                    ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
                    val onClick = callback as () -> Unit
                    val style = payload as fieldstyle.FieldColors
                    // The selector field receives the bare Modifier and the captured click
                    // handler. The caption colour is resolved afterwards from the style's
                    // captionColor id, and the caption text comes from the field state.
                    AppUtilsCompose.selectorField(state, style, Modifier, onClick, composer, 0) // null modifier: the body uses Modifier
                    val color = ColorResources.color(composer, style.captionColor)
                    AppUtilsCompose.captionText(state.caption, color, null, composer, 0)
                    }, composer, 0)
                }
                return Unit
            }
            4 -> {
                // Kind 4 composes one pager item per element of target, passing the zero-based
                // index, the shared PagerState from payload and the callback. No replace group
                // wraps the loop, so the items' slots follow the element order directly.
                val composer = arg0 as l_2
                if (((arg1 as Number).toInt() and 3) == 2 && (composer as p_2).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (target as Iterable<*>).forEachIndexed { index, item ->
                        a.a_2.Q(item as yy.h, index, payload as PagerState, /* r0.d_2 is foundation's PagerState */ callback as (Any?) -> Unit, composer, 0)
                    }
                }
                return Unit
            }
            5 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 5: the end padding comes first, then fillMaxWidth, so the row fills
                    // whatever width remains after the end inset.
                    val rowModifier = base.padding(end = SpacerComposable.dimension(composer, 2131165279).dp).fillMaxWidth(1.0F)
                    composer.startReplaceGroup(-477308774)
                    val onTap = target as () -> Unit
                    val tapChanged = composer.changed(onTap)
                    // The suspend gesture block is remembered and rebuilt only when onTap changes
                    // by equality. The pointerInput key itself is the constant Unit.
                    var gestureHandler = composer.rememberedValue()
                    if (tapChanged || gestureHandler == empty) {
                        gestureHandler = Of.a_2(onTap, null)
                        composer.updateRememberedValue(gestureHandler)
                    }
                    composer.endReplaceGroup()
                    val pointerModifier = rowModifier.pointerInput(Unit, gestureHandler as suspend PointerInputScope.() -> Unit) // k1.t_2.a: pointerInput(key1, block), k1 the pointer-input package (k1.z_2 is PointerInputScope)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    // The row arranges its children from the start and aligns them to the top;
                    // children that need another vertical position set it themselves through the
                    // row scope.
                    ComposeCalls.layout(pointerModifier, rowPolicy, { _: l_2, _: Int ->
                    val rowScope = ComposeCalls.rowScope
                    composer.startReplaceGroup(-846871563)
                    val row = payload as ItemModel // Pf.b_2 is the chat bubble row bubble.ItemModel (UiHelpersCompose.modelScreen builds this kind with it)
                    // The selection control appears only in the SELECTION state. It is centred
                    // vertically, padded on both sides and shows row.isSelected; in any other
                    // state nothing is composed in its place.
                    if (row.selectionState == SelectionState.SELECTION) {
                        val paddedModifier = base.padding(start = SpacerComposable.dimension(composer, 2131165279).dp, end = SpacerComposable.dimension(composer, 2131165277).dp)
                        val alignedModifier = with(ComposeCalls.rowScope) { paddedModifier.align(Alignment.CenterVertically) }
                        s7.d_2.b(row.isSelected, alignedModifier, false, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // A weighted spacer with fill set to true takes all the free width, pushing
                    // the badge content and the failure icon to the end of the row.
                    ComposeCalls.spacer(with(rowScope) { base.weight(1f, true) }, composer, 0)
                    val content = callback as ComposableLambda // N0.b_2 is ComposableLambda
                    // The badge slot receives row.badge, the bare Modifier and the content lambda
                    // taken from callback.
                    D.r_2.g(row.badge, base, content, composer, 48, 0)
                    composer.startReplaceGroup(-846856915)
                    // The trailing icon is present only when row.isFailed is set.
                    if (row.isFailed) {
                        // The icon painter is loaded only inside the failed case. It is tinted
                        // from a colour resource, padded at the start and aligned to the row's
                        // bottom rather than its top.
                        val icon = ComposeCalls.painterResource(2131231172, composer, 0)
                        val iconModifier = base.padding(start = SpacerComposable.dimension(composer, 2131165276).dp)
                        ComposeCalls.icon(icon, null, with(ComposeCalls.rowScope) { iconModifier.align(Alignment.Bottom) },
                            ColorResources.color(composer, 2131099648), composer, 48, 0)
                    }
                    composer.endReplaceGroup()
                    }, composer, 0)
                }
                return Unit
            }
            6 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = target as Qg.b_2
                    // Kind 6: the background colour resource depends only on item.i. Qg.a_2.TO
                    // picks the first id, and every other value picks the second.
                    val backgroundColor = if (item.i == Qg.a_2.TO) 2131099705 else 2131099733
                    val sizeModifier = androidx.compose.foundation.layout.c_2.q(
                        base.width(SpacerComposable.dimension(composer, 2131165263).dp), 3)
                    // Horizontal and vertical padding come from two different dimension ids and
                    // are applied before the click modifier is attached.
                    val verticalPadding = SpacerComposable.dimension(composer, 2131165277)
                    val paddedModifier = sizeModifier.padding(SpacerComposable.dimension(composer, 2131165279).dp, verticalPadding.dp)
                    val onLongClick = callback as () -> Unit
                    // The modifier chain receives the two handlers in the order the kind-6
                    // constructor stored them: the click handler from payload and the long-click
                    // handler from callback.
                    val clickModifier = paddedModifier.measuredClickable(payload as () -> Unit, onLongClick) // Xg.l_2 is app.timer's helpers, m measuredClickable
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    ComposeCalls.layout(clickModifier, boxPolicy, { _: l_2, _: Int ->
                    val cardModifier = base.fillMaxWidth(1.0F).height(IntrinsicSize.Min).clip( // b_2.d(m, 1): height(IntrinsicSize), 1 Min; O8.b_2.q is ui's clip (Modifier, Shape), as ComposeBlockLambda reads it
                                RoundedCornerShape(SpacerComposable.dimension(composer, 2131165187).dp)).background(ColorResources.color(composer, backgroundColor), rectangleShape).padding(end = SpacerComposable.dimension(composer, 2131165277).dp)
                    // The card row spaces its children by one dimension and centres them
                    // vertically. A divider is always composed first, followed by the optional
                    // image and the text column.
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165277).dp), Alignment.CenterVertically, composer, 48)
                    ComposeCalls.layout(cardModifier, rowPolicy, { _: l_2, _: Int ->
                    ComposeCalls.verticalDivider(null, SpacerComposable.dimension(composer, 2131165276), ColorResources.color(composer, 2131099734).value.toLong(), composer, 0, 1)
                    composer.startReplaceGroup(-1688679434)
                    val imageUrl = item.e
                    // The image is composed only when item.e is non-null. The surrounding replace
                    // group keeps slot positions stable whether or not the image is present.
                    if (imageUrl != null) {
                        val imageModifier = base.size(SpacerComposable.dimension(composer, 2131165209).dp).clip(
                            RoundedCornerShape(2))
                        ComposeCalls.compose(composer) { app.image3.BundleUtils.showCoilImage(image.ImageModel(imageUrl), imageModifier) } // qc.b_2(url, 0, 0, 30) is the image.ImageModel showCoilImage takes (mask 30: all but the source defaulted); pc.b_2.b: BundleUtils.showCoilImage(data, modifier, isRound), mask 4 defaults isRound
                    }
                    composer.endReplaceGroup()
                    // The text column gets vertical padding and spaces title and subtitle by a
                    // smaller dimension, so the row height follows the two text lines.
                    val columnModifier = base.padding(vertical = SpacerComposable.dimension(composer, 2131165277).dp)
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165276).dp), Alignment.Start, composer, 0)
                    ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
                    val titleColor = ColorResources.color(composer, 2131099749)
                    val titleStyle = B_2.e0(composer)
                    // The title item.d and the subtitle item.c use the same colour resource. They
                    // differ only in their style and in one integer argument, 1 for the title and
                    // 2 for the subtitle.
                    ComposeCalls.text(item.d, null, titleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle,
                        composer, 0, 3120, 55290)
                    val subtitleColor = ColorResources.color(composer, 2131099749)
                    val subtitleStyle = B_2.K(composer)
                    ComposeCalls.text(item.c, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, subtitleStyle,
                        composer, 0, 3120, 55290)
                    }, composer, 0)
                    }, composer, 0)
                    }, composer, 0)
                }
                return Unit
            }
            7 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 7 draws a search chip. RoundedCornerShape(15) with an Int is the
                    // percent form, so the corners are 15 percent of the shorter side.
                    val backgroundColor = ColorResources.color(composer, 2131099665)
                    val shape = RoundedCornerShape(15)
                    val background = (target as o_2).background(backgroundColor, shape)
                    composer.startReplaceGroup(300751880)
                    val onSelect = payload as (Any?) -> Unit
                    val selectChanged = composer.changed(onSelect)
                    val chip = callback as app.config3.SearchRequest // Sv.d_2: the SearchRequest of SearchChipsGroup.renderChip (this kind is its chip body: clickable { onClick(searchRequest) }, searchText)
                    // The click closure is keyed on onSelect by equality and on the chip by
                    // instance. A new SearchRequest object therefore rebuilds the closure even if
                    // its contents are equal.
                    val changed = selectChanged or composer.changedInstance(chip)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == empty) {
                        // The closure captures the chip, so each click reports that exact request
                        // to onSelect.
                        onClick = { onSelect(chip) } // SE.p_2(15, onSelect, chip): renderChip's click, onClick(searchRequest)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // The clickable is added after the background, so the whole coloured chip
                    // shape is the tap target.
                    val clickable = background.clickable(onClick = onClick as () -> Unit)
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    ComposeCalls.layout(clickable, boxPolicy, { _: l_2, _: Int ->
                    val textModifier = base.padding(12.0F.dp, 5.0F.dp)
                    val label = chip.searchText
                    val textColor = ColorResources.color(composer, 2131099970)
                    val fontFamily = FontFamily(Font(2131296263)) // FontFamily of the font resource; mask 14 left weight, style and loading strategy default
                    val letterSpacing = 0.sp // q8.b_2.E(n) is app.ui.common.JsonUtils.intToSp, n sp packed
                    val lineHeight = 16.sp
                    // D1.A_2(400) chosen as FontWeight(400): DefaultTextStyles passes D1.A_2 constants as Font's and TextStyle's weight
                    ComposeCalls.compose(composer) { androidx.compose.material3.Text(label, textModifier, textColor, 14.sp, fontWeight = FontWeight(400), fontFamily = fontFamily, letterSpacing = letterSpacing,
                        lineHeight = lineHeight) } // P0_2.b: Text with a font family (mask 129808: fontStyle and the rest after lineHeight defaulted)
                    }, composer, 0)
                }
                return Unit
            }
            8 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = target as InformerUiModel
                    // Kind 8 wraps the informer in a padded box only when hasContainer is set.
                    // Otherwise the informer is composed bare.
                    if (item.hasContainer) {
                        // Three nested replace groups are opened here and closed in reverse order.
                        // Removing one start or end would misalign every later slot in this
                        // composition.
                        composer.startReplaceGroup(-962261416)
                        composer.startReplaceGroup(537784061)
                        val horizontal = SpacerComposable.dimension(composer, 2131165198)
                        val position = item.size
                        // Only severity L gets a top dimension; every other value passes 0 to
                        // resolveDimenOrZero. The bottom uses the same id as L's top for L, and a
                        // second id for everything else. For example, L reads one id for both
                        // sides, while any other severity reads 0 for the top and the second id
                        // for the bottom.
                        val top = ComposeCalls.resolveDimenOrZero(if (position == InformerSeverity.L) 2131165277 else 0, composer, 0)
                        val bottom = ComposeCalls.resolveDimenOrZero(if (position != InformerSeverity.L) 2131165278 else 2131165277, composer, 0)
                        composer.startReplaceGroup(1686300187)
                        // Only position is a key here. The horizontal, top and bottom values read
                        // above are not keys, so a stored PaddingValues is kept as long as
                        // position holds the same value.
                        val positionChanged = composer.changed(position)
                        var padding = composer.rememberedValue()
                        if (positionChanged || padding == empty) {
                            padding = PaddingValues(horizontal.dp, top.dp, horizontal.dp, bottom.dp)
                            composer.updateRememberedValue(padding)
                        }
                        val paddingValues = padding as c0_2
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        // The box carries only the padding; the informer inside receives payload
                        // and callback as its click and close handlers.
                        val boxModifier = base.padding(paddingValues)
                        val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                        ComposeCalls.layout(boxModifier, boxPolicy, { _: l_2, _: Int ->
                        ComposeCalls.compose(composer) { uikit.Informer(item, payload as () -> Unit, callback as () -> Unit) } // s7.d_2.m: the design-system informer (modifier left default: null or the bare Modifier)
                        }, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // The branch without a container uses its own group key. Switching between
                        // the two branches replaces the group instead of reading the other
                        // branch's slots.
                        composer.startReplaceGroup(-961995250)
                        ComposeCalls.compose(composer) { uikit.Informer(item, payload as () -> Unit, callback as () -> Unit) }
                        composer.endReplaceGroup()
                    }
                }
                return Unit
            }
            9 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 9: the row is padded horizontally and vertically from two ids, and the
                    // vertical id also spaces the children, which are centred vertically.
                    val rowModifier = base.padding(SpacerComposable.dimension(composer, 2131165279).dp, SpacerComposable.dimension(composer, 2131165278).dp)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165278).dp), Alignment.CenterVertically, composer, 48)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: l_2, _: Int ->
                    val state = target as Ew.g_2
                    // Two state types are accepted. Wg.c_2 is composed from the state alone, while
                    // only Wg.b_2 also receives the payload and callback handlers. Each branch has
                    // its own group key.
                    if (state is Wg.c_2) {
                        composer.startReplaceGroup(112919953)
                        yL.l_2.g(state, composer, 6)
                        composer.endReplaceGroup()
                    } else {
                        if (state !is Wg.b_2) {
                            // Any other subtype reaches this line and throws the exception built
                            // by noWhenBranch, so the row is never composed with an unhandled
                            // state.
                            throw ComposeCalls.noWhenBranch(112918240, composer, false)
                        }
                        composer.startReplaceGroup(112921922)
                        yL.l_2.f(state, payload as () -> Unit, callback as () -> Unit, composer, 6)
                        composer.endReplaceGroup()
                    }
                    }, composer, 0)
                }
                return Unit
            }
            10 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = base.fillMaxWidth(1.0F)
                    // Kind 10: the header title is a string resource, combined into He.b_2 with a
                    // null second argument and Ee.a_2(5).
                    val title = ComposeCalls.stringResource(2131951934, arrayOf(), composer)
                    val header = He.b_2(title, null, Ee.a_2(5))
                    composer.startReplaceGroup(63493336)
                    // The option list is rebuilt on every composition without a remember. Each
                    // entry of target is cast to Di.a_2 and mapped to He.g_2 with its id, a label,
                    // its language and account.c.
                    val options = (target as List<*>).map { entry ->
                        val account = entry as Di.a_2
                        val id = account.a
                        val language = account.b
                        val label: String
                        // The label is the only thing chosen per language: En.b_2.RU picks one
                        // string resource, and every other value picks another. The two branches
                        // use separate group keys, so a list that mixes languages still keeps each
                        // call's slots apart.
                        if (language == En.b_2.RU) {
                            composer.startReplaceGroup(589712551)
                            label = ComposeCalls.stringResource(2131952904, arrayOf(), composer)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(589801800)
                            label = ComposeCalls.stringResource(2131952285, arrayOf(), composer)
                            composer.endReplaceGroup()
                        }
                        He.g_2(id, label, language, account.c)
                    }
                    composer.endReplaceGroup()
                    val content = He.r_2(options)
                    val state = x(null, false, null, header, content, 37, 0)
                    composer.startReplaceGroup(63508075)
                    val selection = payload as Map<*, *>
                    // The change handler is keyed on the selection map by instance and on onSelect
                    // by equality. A new map object rebuilds the handler even if its entries are
                    // unchanged.
                    val selectionChanged = composer.changedInstance(selection)
                    val onSelect = callback as (Any?) -> Unit
                    val changed = selectionChanged or composer.changed(onSelect)
                    var onChange = composer.rememberedValue()
                    if (changed || onChange == empty) {
                        onChange = cJ.i_2(5, selection, onSelect)
                        composer.updateRememberedValue(onChange)
                    }
                    composer.endReplaceGroup()
                    // The composed state, the full-width modifier and the remembered change
                    // handler are passed; the five other optional arguments are null.
                    yL.d_2.g(fillWidth, state, null, null, null, null, null, onChange as (Any?) -> Unit, composer, 6, 124)
                }
                return Unit
            }
            11 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 11: the view factory is keyed on the details and both handlers by
                    // equality. A change in any of the three creates a new SF.s_2, and otherwise
                    // the same factory object is passed again.
                    composer.startReplaceGroup(63512923)
                    val details = target as bn.d_2
                    val detailsChanged = composer.changed(details)
                    val onFirst = payload as () -> Unit
                    val changed = detailsChanged or composer.changed(onFirst)
                    val onSecond = callback as () -> Unit
                    val anyChanged = changed or composer.changed(onSecond)
                    var factory = composer.rememberedValue()
                    if (anyChanged || factory == empty) {
                        factory = SF.s_2(24, details, onFirst, onSecond)
                        composer.updateRememberedValue(factory)
                    }
                    composer.endReplaceGroup()
                    // The factory is given a full-width modifier with a colour-resource background
                    // in a rectangle; the third argument is null.
                    ComposeCalls.androidView(factory as (Any?) -> Any?,
                        base.fillMaxWidth(1.0F).background(ColorResources.color(composer, 2131100016), rectangleShape),
                        null, composer, 0, 4)
                }
                return Unit
            }
            12 -> {
                // Kind 12 and kinds 15 to 20 are delegated to private methods that repeat the same
                // skip check on their own.
                return contentWithFilters(arg0, arg1)
            }
            13 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val topPadding = SpacerComposable.dimension(composer, 2131165277)
                    // Kind 13: the target modifier gets top padding first and horizontal padding
                    // second. The top dimension id also spaces the rows.
                    val columnModifier = (target as o_2).padding(top = topPadding.dp).padding(horizontal = SpacerComposable.dimension(composer, 2131165279).dp)
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165277).dp), Alignment.Start, composer, 0)
                    ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
                    composer.startReplaceGroup(-1861794874)
                    val steps = (payload as PagerData).pages // PagerContent(13, modifier, data, onPageChange) in JsonUtils.Pager is this kind: jf.d_2 is its PagerData
                    // For example, three pages produce the numbers 1, 2 and 3 with divider flags
                    // true, true and false. An empty page list composes nothing inside the column.
                    steps.forEachIndexed { index, step ->
                        // Steps are numbered from one; the last one has no divider
                        JsonUtils.PageRow(step as PageItem, index + 1, index != steps.lastIndex, null, callback as (Any?) -> Unit,
                            composer, 0)
                    }
                    composer.endReplaceGroup()
                    }, composer, 0)
                }
                return Unit
            }
            14 -> {
                val composer = arg0 as l_2
                if (((arg1 as Number).toInt() and 3) == 2 && (composer as p_2).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 14: reading the state's value during composition subscribes this body
                    // to it, so a write to the target state recomposes it with the new visibility.
                    // A non-Boolean value fails the cast.
                    val visible = (target as MutableState<*>).value as Boolean
                    // Both the fade-in and the fade-out last 100 ms.
                    val enter = fadeIn(tween(100)) // h0.E_2.a/b fadeIn/fadeOut, i0.d_2.q tween (masks: initial alpha, delay and easing default)
                    val exit = fadeOut(tween(100))
                    val context = payload as Context
                    val onAction = callback as (Any?) -> Unit
                    // The animated content is a composableLambda with a fixed key, capturing the
                    // context from payload and the action callback.
                    val content = composableLambda(composer, 1563057045, true, Gf.a_2(7, context, onAction))
                    ComposeCalls.compose(composer) { androidx.compose.animation.AnimatedVisibility(visible, enter = enter, exit = exit, content = content as @androidx.compose.runtime.Composable androidx.compose.animation.AnimatedVisibilityScope.() -> Unit) } // animation.a_2.b(visible, modifier, enter, exit, label, content): AnimatedVisibility
                }
                return Unit
            }
            15 -> {
                return listContent(arg0, arg1)
            }
            16 -> {
                return bannerContent(arg0, arg1)
            }
            17 -> {
                return scaledContent(arg0, arg1)
            }
            18 -> {
                return gridContent(arg0, arg1)
            }
            19 -> {
                return cardContent(arg0, arg1)
            }
            20 -> {
                return headerContent(arg0, arg1)
            }
            else -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any kind not matched above lands here: a row of five icons, padded from two
                    // dimension ids around the target modifier.
                    val verticalPadding = SpacerComposable.dimension(composer, 2131165277)
                    val horizontalPadding = SpacerComposable.dimension(composer, 2131165198)
                    val rowModifier = (target as o_2).padding(horizontalPadding.dp, verticalPadding.dp)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: l_2, _: Int ->
                    composer.startReplaceGroup(-107779868)
                    // The count is fixed at five, giving indices 0 to 4. Each pass opens a group
                    // with the same key, but the groups follow one another in sequence, so each
                    // icon keeps its own remembered handler.
                    for (index in 0 until 5) {
                        composer.startReplaceGroup(2021173182)
                        val onSelect = payload as (Any?) -> Unit
                        // The keys are onSelect and the loop index. Because a given position
                        // always sees the same index, only a different onSelect rebuilds a
                        // handler.
                        val changed = composer.changed(onSelect) or composer.changed(index)
                        var onIconClick = composer.rememberedValue()
                        if (changed || onIconClick == empty) {
                            onIconClick = Dg.d_2(onSelect, index, 4)
                            composer.updateRememberedValue(onIconClick)
                        }
                        composer.endReplaceGroup()
                        // The callback is passed as the second handler, the same position kind 6
                        // fills with its long-click callback.
                        val iconModifier = base.measuredClickable(onIconClick as () -> Unit, callback as () -> Unit)
                        // Every icon uses the same painter resource and tint; only the index baked
                        // into its remembered handler tells them apart.
                        ComposeCalls.icon(ComposeCalls.painterResource(2131231617, composer, 0), null, iconModifier, ColorResources.color(composer, 2131099728), composer, 48, 0)
                    }
                    composer.endReplaceGroup()
                    }, composer, 0)
                }
                return Unit
            }
        }
    }

    /**
     * Kind 12 builds a full-screen column: logo, title, description and an optional list of
     * filters. Target supplies the PaddingValues, payload the bn.d_2 details, and callback the
     * two-argument handler given to each filter row.
     */
    private fun contentWithFilters(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The background is applied before the padding from target, so the colour covers the
            // whole screen while the content is inset.
            val paddedBackground = Modifier.fillMaxSize().background(ColorResources.color(composer, 2131099676), RectangleShape).padding(target as c0_2) // c_2.c: SizeKt's third static field, FillWholeMaxSize (what Modifier.fillMaxSize() gives)
            val largeSpacing = 16.0F
            // A further 16 dp horizontal inset is added before B_2.x0 wraps the modifier together
            // with the value from B_2.p0.
            val columnModifier = B_2.x0(paddedBackground.padding(horizontal = largeSpacing.dp),
                B_2.p0(composer))
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
            composer.startReplaceGroup(773983447)
            // Exceptions thrown while loading or placing the logo are caught by runCatching and
            // dropped, so they do not propagate out of this body.
            runCatching {
                val logo = ComposeCalls.painterResource(2131231904, composer, 0)
                ComposeCalls.image(logo, null, with(ComposeCalls.columnScope) { Modifier.align(Alignment.CenterHorizontally) }, null, null, 0.0F, null, composer, 48, 120)
            }
            composer.endReplaceGroup()
            val base = Modifier
            // A 16 dp spacer follows the logo, and 8 dp spacers follow the title and the
            // description.
            ComposeCalls.spacer(base.height(largeSpacing.dp), composer, 0)
            val details = payload as bn.d_2
            val nullableTitle = details.a
            composer.startReplaceGroup(773993218)
            // A null details.a falls back to a string resource. The replace group isolates the
            // resource lookup, which runs only on the null path.
            val title = nullableTitle ?: ComposeCalls.stringResource(2131952820, arrayOf(), composer)
            composer.endReplaceGroup()
            val typography = ComposeCalls.typography(composer, 0) // B0.W0_2.a is Material 3's LocalTypography (what MaterialTheme.typography reads)
            val titleStyle = typography.headlineLarge // V0_2.d: Typography's fourth field (chosen: R8 kept the declared field order, displayLarge first; DefaultTextStyles' mask 28679 defaults V0_2's first three and last two, Typography's display and small label styles)
            // The title fills the width, is aligned to the start and uses the theme's
            // headlineLarge style. Its colour is left unspecified, so the style decides it.
            ComposeCalls.text(title, base.fillMaxWidth(1.0F), Color.Unspecified, 0L, null, null, 0L, null, TextAlign.Start,
                0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 65020)
            val smallSpacing = 8.0F
            ComposeCalls.spacer(base.height(smallSpacing.dp), composer, 0)
            composer.startReplaceGroup(774002630)
            val nullableDescription = details.b
            // The description follows the same null fallback as the title, with its own string
            // resource and the bodyLarge style.
            val description = nullableDescription ?: ComposeCalls.stringResource(2131952817, arrayOf(), composer)
            composer.endReplaceGroup()
            val descriptionStyle = typography.bodyLarge // V0_2.j: Typography's tenth field
            ComposeCalls.text(description, base.fillMaxWidth(1.0F), Color.Unspecified, 0L, null, null, 0L, null, TextAlign.Start,
                0L, 0, false, 0, 0, descriptionStyle, composer, 48, 0, 65020)
            ComposeCalls.spacer(base.height(smallSpacing.dp), composer, 0)
            // takeIf turns an empty filter list into null, so the inner group is opened only when
            // there is at least one filter. For example, an empty list adds no filter rows at all.
            val filters = details.f.takeIf { !it.isEmpty() }
            composer.startReplaceGroup(774013602)
            if (filters != null) {
                composer.startReplaceGroup(774015084)
                // The iterator is read as a plain ListIterator (Ka.b_2 was the snapshot list's).
                val iterator = filters.listIterator() as ListIterator<*> // Ka.b_2: the snapshot list's iterator, read as ListIterator as in MicrophoneStateCollector
                while (iterator.hasNext()) {
                    // Each element is cast to bn.c_2 and passed with the two-argument callback.
                    // The inner replace group keeps the variable number of rows apart from the
                    // slots around it.
                    yo.b_2.i(iterator.next() as bn.c_2, callback as (Any?, Any?) -> Unit, composer, 0)
                }
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            }, composer, 0)
        }
        return Unit
    }

    private fun listContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 15: the payload screen supplies both the items, through screen.i1().i, and the
            // loading flow read below.
            val screen = payload as tl.j_2
            val items = screen.i1().i
            composer.startReplaceGroup(-1462035999)
            val changed = composer.changedInstance(screen)
            var onItemClick = composer.rememberedValue()
            // The item click handler is keyed on the screen instance, so it is rebuilt only when a
            // different screen object arrives.
            if (changed || onItemClick == Composer.Empty) {
                onItemClick = rE.b_2(screen, 9)
                composer.updateRememberedValue(onItemClick)
            }
            val onItemClickHandler = onItemClick as (Any?) -> Unit
            composer.endReplaceGroup()
            // The flow is collected with an initial value of false, so the loading state reads
            // false until the flow emits. The State object itself, not its value, is passed on.
            val loadingState = ComposeCalls.compute(composer) { (screen.i1().C as kotlinx.coroutines.flow.Flow<Any?>).collectAsState(false) } // F0.d_2.v(flow, initial, context, composer, changed, 2): the runtime's collectAsState, context defaulted
            // The target UiState, the items, the handler, the callback map and the loading state
            // are passed in that order.
            AppUtilsCompose.calendarScreen(target as app.picker3.UiState, items, onItemClickHandler, callback as Map<*, *>, loadingState, composer, 24576)
        }
        return Unit
    }

    private fun bannerContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 16: the context and configuration are read from the composition locals, and
            // both are used to resolve colours that respect the light-theme flag.
            val context = composer.consume(LocalContext) as Context
            val configuration = composer.consume(LocalConfiguration) as Configuration
            val banner = target as CellImageUiModel // ud.a_2: K_2 (DispatchingFunction) kind 19 reads its description from (Context, CellImageUiModel)
            val title = banner.text
            val subtitle = banner.caption
            // The title and subtitle are the rememberSaveable inputs, so the description is
            // recomputed only when either of them changes.
            val keys = arrayOf<Any?>(title, subtitle)
            composer.startReplaceGroup(-749080861)
            // The description provider is keyed on the context and banner instances. The saveable
            // value, however, follows only the two keys above.
            val changed = composer.changedInstance(context) or composer.changedInstance(banner)
            var descriptionProvider = composer.rememberedValue()
            val empty = Composer.Empty
            if (changed || descriptionProvider == empty) {
                descriptionProvider = K_2(19, context, banner)
                composer.updateRememberedValue(descriptionProvider)
            }
            composer.endReplaceGroup()
            val contentDescription = ComposeCalls.rememberSaveable(keys, null, descriptionProvider as () -> Any?, composer, 0, 6) as String
            // The background colour goes through resolveColorRes with supportLightThemeOnly, so
            // the banner can use a different palette from the rest of the screen.
            val background = (payload as o_2).fillMaxWidth(1.0F).background(ComposeCalls.resolveColorRes(context, configuration, 2131099676, banner.supportLightThemeOnly, composer, 0), RectangleShape)
            composer.startReplaceGroup(-749065513)
            val onClick = callback as () -> Unit
            val clickChanged = composer.changed(onClick)
            var clickHandler = composer.rememberedValue()
            if (clickChanged || clickHandler == empty) {
                // The click handler wraps onClick in Yf.a_2 and is rebuilt only when onClick
                // changes.
                clickHandler = Yf.a_2(10, onClick)
                composer.updateRememberedValue(clickHandler)
            }
            composer.endReplaceGroup()
            // The background modifier and the remembered handler are passed with 15 and false to
            // Xg.l_2.c, and its result is the base for the semantics below.
            val clickable = Xg.l_2.c(15, background, clickHandler as () -> Unit, false)
            composer.startReplaceGroup(-749063489)
            val descriptionChanged = composer.changed(contentDescription)
            var semantics = composer.rememberedValue()
            if (descriptionChanged || semantics == empty) {
                // The semantics block is keyed on the description string and applied with merging
                // turned on, so the banner exposes that description as one node.
                semantics = app.messenger.query.MessageQuery(contentDescription, 13) // ce.d_2(text, kind): MessageQuery, whose kinds 13 and 17 (both used here) set the semantics' contentDescription to its text
                composer.updateRememberedValue(semantics)
            }
            composer.endReplaceGroup()
            // The row has a 64 dp minimum height and horizontal padding, and centres its children
            // with a dimension-based gap.
            val rowModifier = clickable.semantics(true, semantics as SemanticsPropertyReceiver.() -> Unit).defaultMinSize(minHeight = 64.0F.dp).padding(horizontal = SpacerComposable.dimension(composer, 2131165198).dp)
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165279).dp), Alignment.CenterVertically, composer, 48)
            ComposeCalls.layout(rowModifier, rowPolicy, { _: l_2, _: Int ->
            val rowScope = ComposeCalls.rowScope
            composer.startReplaceGroup(-657251838)
            val isActive = banner.collapseImageOnError
            val icon = banner.image
            val onIconClick: (() -> Unit)?
            if (isActive && !icon.hasPlaceholder) {
                composer.startReplaceGroup(-657249725)
                var noOp = composer.rememberedValue()
                if (noOp == empty) {
                    noOp = to.e_2(5)
                    composer.updateRememberedValue(noOp)
                }
                onIconClick = noOp as () -> Unit
                composer.endReplaceGroup()
            } else {
                onIconClick = null
            }
            composer.endReplaceGroup()
            val base = Modifier
            JsonUtils.RemoteImage(base, icon, null, null, onIconClick, composer, 6, 12) // q8.b_2.b: RemoteImage(modifier, model, onLoading, onError, onSuccess), its mask 12 the two defaulted callbacks
            // The text column takes the remaining width through weight(1f, true) in the row scope.
            val columnModifier = with(rowScope) { base.weight(1f, true) }
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165276).dp), Alignment.Start, composer, 48)
            ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
            composer.startReplaceGroup(1034063099)
            // Each line is composed only when its text is non-empty. For example, an empty title
            // with a subtitle composes just the subtitle, and two empty strings leave the column
            // empty.
            if (title.length > 0) {
                val titleColor = ComposeCalls.resolveColorRes(context, configuration, 2131099749, banner.supportLightThemeOnly, composer, 0)
                val titleStyle = B_2.M(composer)
                ComposeCalls.text(banner.text, base, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                    48, 0, 65528)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1034074382)
            if (subtitle.length > 0) {
                val subtitleColor = ComposeCalls.resolveColorRes(context, configuration, 2131099751, banner.supportLightThemeOnly, composer, 0)
                val subtitleStyle = B_2.P(composer)
                ComposeCalls.text(banner.caption, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle,
                    composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()
            }, composer, 0)
            }, composer, 0)
        }
        return Unit
    }

    private fun scaledContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Kind 17: the ConstraintSet is built on each composition from ResponseParser(15) and
            // passed into the measure policy below.
            val measureHelper = app.model16.ResponseParser(15) // uI.j_2: ResponseParser's kind 15 is the project's one ConstraintSetScope description (leftButtonRef, textBlockRef, rightButtonRef)
            val measurer = androidx.constraintlayout.compose.ConstraintSet(measureHelper as androidx.constraintlayout.compose.ConstraintSetScope.() -> Unit) // Q1.q_2: ConstraintSet(description); this body is ConstraintLayout(constraintSet, modifier, 257) inlined (needsUpdate long state, content tracker, Measurer, the policy keyed on them and 257)
            composer.startReplaceGroup(-1998673515)
            var sizeState = composer.rememberedValue()
            val empty = Composer.Empty
            // A long state starting at 0 is remembered once, with no keys.
            if (sizeState == empty) {
                sizeState = mutableLongStateOf(0L)
                composer.updateRememberedValue(sizeState)
            }
            var invalidation = composer.rememberedValue()
            if (invalidation == empty) {
                // neverEqualPolicy makes every write count as a change, so writing Unit again
                // still invalidates the content that reads this state.
                invalidation = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(invalidation)
            }
            val invalidationState = invalidation as MutableState<*>
            val density = composer.consume(LocalDensity) as Density
            var scaler = composer.rememberedValue()
            if (scaler == empty) {
                // The Measurer is created once, from the density current at that first
                // composition.
                scaler = t_2(density)
                composer.updateRememberedValue(scaler)
            }
            val scaleState = scaler as t_2
            // The measure policy is keyed on the Measurer instance, the constraint set by equality
            // and the constant 257. It is rebuilt only when the Measurer or the set changes.
            val policyChanged = composer.changedInstance(scaleState) or composer.changed(measurer) or composer.changed(257)
            var policy = composer.rememberedValue()
            if (policyChanged || policy == empty) {
                policy = ue.e_2(invalidationState, scaleState, measurer)
                composer.updateRememberedValue(policy)
            }
            val measurePolicy = policy as J_2
            // The NaN test uses isNaN because NaN compares unequal to everything, itself included,
            // so an equality test could never detect it.
            val unscaled = scaleState.forcedScaleFactor.isNaN() // h_2: the Measurer's forcedScaleFactor (NaN until a scale is forced)
            var contentModifier = target as o_2
            val content = payload as ve.a_2
            val onEvent = callback as (Any?) -> Unit
            // In the scaled branch a graphicsLayer scale is applied to the target modifier, and
            // the layout is wrapped in a plain box.
            if (!unscaled) {
                composer.startReplaceGroup(-1997256040)
                val scale = scaleState.forcedScaleFactor
                // The scale is applied only when it is not exactly 1.0. For example, 0.5 halves
                // both axes, while 1.0 leaves the modifier untouched.
                if (scale != 1.0F || scale != 1.0F) {
                    contentModifier = contentModifier.graphicsLayer(scaleX = scale, scaleY = scale
                        )
                }
                val base = Modifier
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                ComposeCalls.layout(base, boxPolicy, { _: l_2, _: Int ->
                val scaleChanged = composer.changedInstance(scaleState)
                var semantics = composer.rememberedValue()
                if (scaleChanged || semantics == empty) {
                    // The two branches install different semantics blocks, ApplyLambda kinds 7 and
                    // 8, each keyed on the Measurer instance.
                    semantics = ApplyLambda(scaleState, 7) // Bd.i_2: app.compose.ApplyLambda, the merged designInfoProvider = measurer blocks
                    composer.updateRememberedValue(semantics)
                }
                // The scaled branch's content lambda captures only the content and the event
                // handler.
                ComposeCalls.multiMeasureLayout(contentModifier.semantics(false, semantics as SemanticsPropertyReceiver.() -> Unit),
                    composableLambda(composer, 1131308473, true, C_2(16, content, onEvent)), measurePolicy, composer, 48)
                }, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1996827620)
                val scaleChanged = composer.changedInstance(scaleState)
                var semantics = composer.rememberedValue()
                if (scaleChanged || semantics == empty) {
                    semantics = ApplyLambda(scaleState, 8)
                    composer.updateRememberedValue(semantics)
                }
                // The unscaled branch's content lambda also captures the invalidation state, which
                // the measure policy shares.
                ComposeCalls.multiMeasureLayout(contentModifier.semantics(false, semantics as SemanticsPropertyReceiver.() -> Unit),
                    composableLambda(composer, -207512644, true, C0.g_2(5, invalidationState, content, onEvent)), measurePolicy,
                    composer, 48)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
        return Unit
    }

    private fun gridContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val section = payload as PartScrollerUiModel // vg.b_2: mC.b_2 is app.facecheck3.LambdaDispatcher, whose kind 23 reads its target as PartScrollerUiModel (items)
            // The visible row count is capped at 3, so larger sections are measured as if they had
            // three rows.
            val visibleRows = minOf(section.items.size, 3)
            // Taller container once the rows with their gaps reach the default height
            val height = if ((visibleRows + 1) * 8 + visibleRows * 64 >= 200) 232 else 200
            val spacing = SpacerComposable.dimension(composer, 2131165277)
            composer.startReplaceGroup(-1620277542)
            val sectionChanged = composer.changedInstance(section)
            val onSelect = callback as (Any?) -> Unit
            val changed = sectionChanged or composer.changed(onSelect)
            var onItemClick = composer.rememberedValue()
            if (changed || onItemClick == Composer.Empty) {
                // The list-content handler is keyed on the section instance and on onSelect by
                // equality.
                onItemClick = LambdaDispatcher(23, section, onSelect) // kind 23: the list content (LazyListScope items over the parts, each reporting to onSelect)
                composer.updateRememberedValue(onItemClick)
            }
            val onItemClickHandler = onItemClick as (Any?) -> Unit
            composer.endReplaceGroup()
            // The target modifier, the computed height, the spacing dimension and the handler are
            // passed; the three optional arguments between them are null.
            q7.b_2.b(target as o_2, height, spacing, null, null, null, onItemClickHandler, composer, 0, 56)
        }
        return Unit
    }

    private fun cardContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(LocalContext) as Context
            val card = target as SummaryModel // wd.a_2: K_2 (DispatchingFunction) kind 27 reads its description from (Context, SummaryModel)
            val subtitle = card.subtitle
            val keys = arrayOf<Any?>(card.title, subtitle)
            composer.startReplaceGroup(1175000935)
            // Kind 19: the description provider is keyed on the context by instance but on the
            // card by equality, so an equal new SummaryModel reuses it.
            val changed = composer.changedInstance(context) or composer.changed(card)
            var descriptionProvider = composer.rememberedValue()
            val empty = Composer.Empty
            if (changed || descriptionProvider == empty) {
                descriptionProvider = K_2(27, context, card)
                composer.updateRememberedValue(descriptionProvider)
            }
            composer.endReplaceGroup()
            // The title and subtitle are the saveable inputs, so the spoken description follows
            // those two texts.
            val contentDescription = ComposeCalls.rememberSaveable(keys, null, descriptionProvider as () -> Any?, composer, 0, 6) as String
            val background = (payload as o_2).fillMaxWidth(1.0F).background(ColorResources.color(composer, 2131099676), RectangleShape)
            composer.startReplaceGroup(1175011163)
            val onClick = callback as () -> Unit
            val clickChanged = composer.changed(onClick)
            var clickHandler = composer.rememberedValue()
            if (clickChanged || clickHandler == empty) {
                clickHandler = Yf.a_2(11, onClick)
                composer.updateRememberedValue(clickHandler)
            }
            composer.endReplaceGroup()
            // A standard clickable is built here from the remembered Yf.a_2 wrapper. It is rebuilt
            // only when onClick changes.
            val clickable = background.clickable(onClick = clickHandler as () -> Unit)
            composer.startReplaceGroup(1175013187)
            val descriptionChanged = composer.changed(contentDescription)
            var semantics = composer.rememberedValue()
            if (descriptionChanged || semantics == empty) {
                // The semantics are keyed on the description string and merged into the card box,
                // in the same way as the banner, but with MessageQuery kind 17.
                semantics = app.messenger.query.MessageQuery(contentDescription, 17)
                composer.updateRememberedValue(semantics)
            }
            composer.endReplaceGroup()
            val boxModifier = clickable.semantics(true, semantics as SemanticsPropertyReceiver.() -> Unit)
            val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            ComposeCalls.layout(boxModifier, boxPolicy, { _: l_2, _: Int ->
            val base = Modifier
            val paddedWidth = base.padding(horizontal = SpacerComposable.dimension(composer, 2131165198).dp).fillMaxWidth(1.0F)
            val minHeight = 64.0F
            // The row is padded horizontally, fills the width and is at least 64 dp tall. The
            // modifier is built inside ComposeCalls.compute.
            val rowModifier = ComposeCalls.compute(composer) { paddedWidth.heightIn(min = minHeight.dp).withEmptySemantics() } // Xg.l_2.j(composer, m): app.timer.withEmptySemantics in the lowered shape the first commit's app.compose.ComposeContentLambda calls it
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            ComposeCalls.layout(rowModifier, rowPolicy, { _: l_2, _: Int ->
            val rowScope = ComposeCalls.rowScope
            // The letter avatar is built from card.label and receives no modifier.
            chatcontent.AvatarLetter(null, card.label, composer, 0) // B_2.e(modifier, label, composer, changed): the letter avatar ActionDispatcherCompose kind 26 calls in the same form
            // The column is padded first and then weighted, so the padding counts inside its share
            // of the width. It repeats the 64 dp minimum and centres its text vertically.
            val columnModifier = with(rowScope) { base.padding(horizontal = SpacerComposable.dimension(composer, 2131165198).dp).weight(1f, true) }.heightIn(min = minHeight.dp)
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 54)
            ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
            val titleColor = ColorResources.color(composer, 2131099749)
            val titleStyle = yL.l_2.G(B_2.M(composer))
            ComposeCalls.text(card.title, base, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0,
                65528)
            // The subtitle is set off from the title by top padding rather than by column spacing.
            val subtitleModifier = base.padding(top = SpacerComposable.dimension(composer, 2131165276).dp)
            val subtitleColor = ColorResources.color(composer, 2131099751)
            val subtitleStyle = yL.l_2.G(B_2.P(composer))
            ComposeCalls.text(card.subtitle, subtitleModifier, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle,
                composer, 0, 0, 65528)
            }, composer, 0)
            }, composer, 0)
            }, composer, 0)
        }
        return Unit
    }

    private fun headerContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val horizontalPadding = SpacerComposable.dimension(composer, 2131165198)
            val columnModifier = (target as o_2).padding(horizontal = horizontalPadding.dp)
            // Kind 20: a centred column inside the target modifier, with horizontal padding from
            // one dimension id.
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
            ComposeCalls.layout(columnModifier, columnPolicy, { _: l_2, _: Int ->
            val header = payload as app.unavailable.UnavailableUiModel // xf.b_2: its fields c, d, e, i, p are UnavailableUiModel's title, imageRes, imageUrl, description, button in declared order, and wf.a_2(0, button, onClick) is BoundLambda kind 0 (a DsButton of an UnavailableButton)
            val placeholder = header.imageRes
            val imageUrl = header.imageUrl
            // The image model takes the URL with imageRes as its placeholder argument, and its
            // width and height come from two dimension ids.
            val image = image.ImageModel(imageUrl, placeholder) // qc.b_2(url, placeholder, 0, 28): the image.ImageModel showCoilImage takes, mask 28 defaulting the last three
            val base = Modifier
            ComposeCalls.compose(composer) { app.image3.BundleUtils.showCoilImage(image,
                base.width(SpacerComposable.dimension(composer, 2131165232).dp).height(SpacerComposable.dimension(composer, 2131165231).dp),
                ) }
            val subtitle = header.description
            // The title and description are passed as the text pair's main and secondary text,
            // with a null modifier.
            app.webconfig.ActionExecutorCompose.ShowTextPair(0, composer, null, header.title, subtitle) // pt.e_2.a: the unavailable screen's text pair (changed, composer, modifier, text, subText)
            composer.startReplaceGroup(-180354317)
            val action = header.button
            // The button is composed only when header.button is non-null. An inner replace group
            // holds its remembered factory.
            if (action != null) {
                composer.startReplaceGroup(1476706909)
                val actionChanged = composer.changed(action)
                val onClick = callback as () -> Unit
                val changed = actionChanged or composer.changed(onClick)
                var factory = composer.rememberedValue()
                if (changed || factory == Composer.Empty) {
                    // The view factory is keyed on the button by equality and on onClick. Either
                    // change creates a new BoundLambda of kind 0.
                    factory = app.ui.buttons.BoundLambda(0, action, onClick)
                    composer.updateRememberedValue(factory)
                }
                val viewFactory = factory as (Any?) -> Any?
                composer.endReplaceGroup()
                // The factory is shown through androidView with the bare Modifier and a null
                // update argument.
                ComposeCalls.androidView(viewFactory, base, null, composer, 48, 4) // viewinterop.a_2.b: AndroidView(factory, modifier, update)
            }
            composer.endReplaceGroup()
            }, composer, 0)
        }
        return Unit
    }
}
