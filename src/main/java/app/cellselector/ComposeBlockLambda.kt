/*
 * Draws one of several Compose UI blocks from four untyped captured values and works as a
 * composable (Composer, changed-flags) function. Each secondary constructor fixes a branch and
 * puts its arguments into first..fourth in an order set by that branch. invoke dispatches on
 * branch, either inline or through a private render method, and casts the slots back to the types
 * that branch reads. Every path starts with the same skip check, then builds modifiers, caches
 * callbacks and semantics blocks in the composer's remembered slots keyed on their inputs, and
 * emits layouts through ComposeCalls. A slot holding the wrong type for its branch fails with
 * ClassCastException during composition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.cellselector

import androidx.compose.runtime.Composer
import Ew.g_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import app.timer.measuredClickable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import P4.B_2
import androidx.compose.ui.Modifier
import teaser.TeaserModel as f_2 // Tf.f_2: AppUtilsCompose.teaserCardRow/teaserCardLayout (v0_2.r/a) take it as their teaser.TeaserModel
import androidx.compose.ui.graphics.RectangleShape
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.sheets2.AppUtilsCompose // v0_2: the file class of the first commit's AppUtils composables (a..r in their declared order; each call's arguments fit the named one)
import kz.garroro.mobile.feature_global_search.view.SearchChipsGroup
import app.config3.SearchRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import layout.ComposeCalls
import app.deferred.ComposeContentLambda
import com.bumptech.glide.buildImagePainter
import com.bumptech.glide.ShowInfoDialog
import layout.SpacerComposable
import app.sheet.r_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import app.chat9.X_2
import app.chat9.a0
import app.chat9.i0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.composed
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import theme.ColorResources

/**
 * Composable content lambda; [branch] selects which block is rendered from the four captured values.
 */
@Suppress("UNCHECKED_CAST")
class ComposeBlockLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val branch: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes branch 1. Its invoke path wraps second and third in OptionalCallback kinds 6 and 7 for
     * the composed click modifier, and passes fourth unwrapped to Ef.a_2.c next to the model.
     */
    constructor(model: Ff.a_2, firstAction: Function0<*>, secondAction: Function0<*>, thirdAction: Function0<*>) :
        this(first = model, second = firstAction, third = secondAction, fourth = thirdAction, branch = 1)

    /**
     * Fixes branch 6. The model goes in first; second and third are combined with it into one
     * remembered click through CC.c_2; fourth is the second action handed to measuredClickable.
     */
    constructor(model: Og.b_2, firstAction: Function0<*>, secondAction: Function0<*>, thirdAction: Function0<*>) :
        this(first = model, second = firstAction, third = secondAction, fourth = thirdAction, branch = 6)

    /**
     * The caller picks the branch here. The slots are filled as first = modifier, second =
     * firstAction, third = model, fourth = secondAction. Branches 2 and 11 read third as their
     * data and second and fourth as the two measuredClickable actions in this order.
     */
    constructor(modifier: Modifier, model: Any?, firstAction: Function0<*>, secondAction: Function0<*>, branch: Int) :
        this(first = modifier, second = firstAction, third = model, fourth = secondAction, branch = branch)

    /**
     * Fixes branch 15. renderLabeledItem casts third to te.a_2, fourth to a one-argument callback
     * and second to a no-argument action, so the item and the callbacks must keep these slots.
     */
    constructor(modifier: Modifier, item: te.a_2, onChange: Function1<*, *>, action: Function0<*>) :
        this(first = modifier, second = action, third = item, fourth = onChange, branch = 15)

    /**
     * Fixes branch 8. The state's layout ordinal later picks between teaserCardLayout, which uses
     * content and the listener from fourth, and teaserCardRow, which uses content and the action
     * from second.
     */
    constructor(state: f_2, content: ComposableLambda, listener: Function3<*, *, *, *>?, action: Function0<*>) :
        this(first = state, second = action, third = content, fourth = listener, branch = 8)

    /**
     * Fixes branch 3. The context in first is used only as a key and input for the remembered
     * semantics block. The model in third drives the view factory, the loader check and both text
     * lines.
     */
    constructor(context: Context, model: Lg.b_2, firstAction: Function0<*>, secondAction: Function0<*>) :
        this(first = context, second = firstAction, third = model, fourth = secondAction, branch = 3)

    /**
     * Fixes branch 14 with the two actions crossed over: second holds firstAction, which
     * renderServiceCard wraps through Yf.a_2, and first holds secondAction, which goes raw as
     * measuredClickable's second argument. Either may be null.
     */
    constructor(firstAction: Function0<*>?, secondAction: Function0<*>?, context: Context, service: products.ProductData) :
        this(first = secondAction, second = firstAction, third = context, fourth = service, branch = 14)

    /**
     * Fixes branch 9. renderChips reads third as a MutableState whose value must be a Dp, used as
     * the minimum height, and fourth as the SearchRequest passed to renderChip.
     */
    constructor(chipsGroup: SearchChipsGroup, modifier: Modifier, chips: SearchRequest, height: MutableState<*>) :
        this(first = modifier, second = chipsGroup, third = height, fourth = chips, branch = 9)

    /**
     * Branch 7: a clickable column holding an icon block, a spacer, either a custom block or a
     * description, and an optional caption. first is the outer modifier, second the click, third
     * the icon modifier and fourth the Oc.b_2 data.
     */
    private fun renderInfoBlock(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        // Skip when nothing changed and the composer allows skipping.
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val impl = composer
            // Group keys are fixed per call site. The remembered click inside must sit under the
            // same key on every pass, or the composer would not match the slot and would rebuild
            // it.
            impl.startReplaceGroup(-2008732585)
            val onClick = second as Function0<Unit>
            val changed = impl.changed(onClick)
            var click = impl.rememberedValue()
            // The stored wrapper is reused across passes. A new OptionalCallback is built only when onClick
            // changed or the slot still holds the Composer.Empty sentinel, as it does on the first pass.
            if (changed || click === Composer.Empty) {
                click = OptionalCallback(25, onClick)
                impl.updateRememberedValue(click)
            }
            val clickAction = click as Function0<Unit>
            impl.endReplaceGroup()
            // Because the wrapper comes from the remembered slot, the same lambda instance reaches
            // clickable on every pass while onClick is unchanged.
            val clickable = (first as Modifier).clickable(onClick = clickAction)
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
            ComposeCalls.layout(clickable, columnPolicy, { _: Composer, _: Int ->
            val background = ColorResources.color(impl, 2131099677)
            // The corner radius is a dimension resource read as a number and turned into dp. The
            // background and this shape are applied to the caller's third modifier, not to the
            // column.
            val cornerShape = RoundedCornerShape(SpacerComposable.dimension(impl, 2131165189).dp)
            val iconModifier = (third as Modifier).background(background, cornerShape)
            val info = fourth as Oc.b_2
            val title = info.e
            // The icon block gets the clipped, colored modifier plus info.A and the title. The
            // spacer below uses the shared dimension that other blocks in this class also use for
            // small gaps.
            s7.d_2.a(iconModifier, info.A, title, impl, 0)
            SpacerComposable.spacer(impl, Modifier.height(SpacerComposable.dimension(impl, 2131165277).dp))
            // info.C picks between two content shapes. Each shape sits in its own group with a
            // distinct key, so switching the flag between passes does not misalign remembered
            // state inside either group.
            if (info.C) {
                impl.startReplaceGroup(-218649811)
                yL.d_2.A(info, impl, 0)
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(-218613169)
                // A blank description counts as absent: "  " becomes null and draws nothing, while
                // "Hi" is passed to yL.d_2.a.
                var description: String? = info.c
                if (description == null || description.isBlank()) {
                    description = null
                }
                if (description != null) {
                    yL.d_2.a(null, description, impl, 0)
                }
                impl.endReplaceGroup()
            }
            // The caption follows the same blank-to-null rule, but its group is opened whether or
            // not a caption exists, so the group structure stays the same on every pass.
            var caption: String? = info.d
            if (caption == null || caption.isBlank()) {
                caption = null
            }
            impl.startReplaceGroup(824236378)
            if (caption != null) {
                // The caption text style is read from B_2.P and its color from a separate
                // resource. The extra numeric arguments are positional options of
                // ComposeCalls.text.
                val captionStyle = B_2.P(impl)
                ComposeCalls.text(caption, null, ColorResources.color(impl, 2131099749), 0L, null, null, 0L, null, null, 0L, 2, false, 3, 0,
                    captionStyle, impl, 0, 3120, 55290)
            }
            impl.endReplaceGroup()
            }, impl, 0)
        }
        return Unit
    }

    /**
     * Branch 9: draws one chip of a SearchChipsGroup. second is the group, first the caller
     * modifier, third the height state and fourth the request.
     */
    private fun renderChips(composerObject: Any?, changedFlags: Any?): Any {
        val chipsGroup = second
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Reading the state's value during composition ties this block to that state, so a new
            // height recomposes it. The minimum height comes before the caller's modifier in the
            // chain.
            val layoutModifier = modifier.heightIn(min = (third as MutableState<*>).value as Dp)
                .then(first as Modifier)
            // The chip click handler is fetched from the group's clickState on every pass, so a
            // replaced handler is picked up the next time this runs.
            val onChipClick = (chipsGroup as SearchChipsGroup).clickState.value as Function1<Any?, Unit> // C: its chip click state
            ComposeCalls.compose(composer) { (chipsGroup as SearchChipsGroup).renderChip(layoutModifier, fourth as SearchRequest, onChipClick) }
        }
        return Unit
    }

    /**
     * Branch 10: a button drawn by Y4.f_2.I in the PRIMARY style with the first slot as its
     * modifier.
     */
    private fun renderPrimaryButton(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val style = gd.a_2.PRIMARY
            // The content lambda is remembered under a fixed key. It is built from third as the
            // target and second and fourth as the two actions.
            val content = ComposeCalls.rememberComposableLambda(1056331027,
                ComposeContentLambda(9, third as g_2, second as Function0<Unit>, fourth as Function0<Unit>) /* Dy.i_2 is app.deferred.ComposeContentLambda: its kind 9 casts target to Ew.g_2 and runs payload and callback as actions, its kind 4 takes (items, PagerState, onSelect) */, composer)
            Y4.f_2.I(first as Modifier, style, content, composer, 432)
        }
        return Unit
    }

    /**
     * Branch 11: a padded row with weighted text on the left and a clickable Android view on the
     * right. Both take their look from the PromoBannerData in third.
     */
    private fun renderImageRow(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val verticalPadding = SpacerComposable.dimension(composer, 2131165277)
            val horizontalPadding = SpacerComposable.dimension(composer, 2131165198)
            val padded = (first as Modifier).padding(horizontalPadding.dp, verticalPadding.dp)
            // Items are spaced by the same dimension used for the vertical padding and are
            // centered vertically.
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165277).dp), Alignment.CenterVertically, composer, 48)
            val impl = composer
            ComposeCalls.layout(padded, rowPolicy, { _: Composer, _: Int ->
            val rowScope = ComposeCalls.rowScope
            val modifier = Modifier
            // weight(1f, true) lets the text fill what the view leaves, so long text shrinks the
            // text area rather than pushing the view out of the row.
            val weighted = with(rowScope) { modifier.weight(1f, true) }
            val model = third as promo.PromoBannerData // bg.b_2: ContextUtils.PromoBanner builds this branch (BannerContent(modifier, data, primary, secondary, 11)) with its PromoBannerData
            var customColor: Color? = null
            val colors = model.colors
            // The text color falls back in two steps. With no colors object, or no textColor in
            // it, colorHex stays null and the theme resource is used. Otherwise
            // resolveColorOrDefault is given the same resource as its default.
            val colorHex: String? = if (colors != null) colors.textColor else null
            // Both color groups are opened whether or not a hex value exists, which keeps the
            // group layout fixed between passes.
            impl.startReplaceGroup(-2087654146)
            if (colorHex != null) {
                val parsed = ComposeCalls.resolveColorOrDefault(colorHex, 2131099749, impl)
                customColor = parsed
            }
            impl.endReplaceGroup()
            impl.startReplaceGroup(-2087654823)
            val textColor = if (customColor == null) ColorResources.color(impl, 2131099749) else customColor
            impl.endReplaceGroup()
            val textStyle = B_2.M(impl)
            ComposeCalls.text(model.text, weighted, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, impl,
                0, 0, 65528)
            val secondAction = fourth as Function0<Unit>
            // Only the Android view carries the tap handling; the text beside it is not clickable.
            // second and fourth are passed in that order.
            val viewModifier = modifier.measuredClickable(second as Function0<Unit>, secondAction)
            impl.startReplaceGroup(-2087645120)
            // The view factory is keyed on the model: a different PromoBannerData gives a new
            // Wy.b_2, and an equal one reuses the cached factory.
            val modelChanged = impl.changed(model)
            var factory = impl.rememberedValue()
            if (modelChanged || factory === Composer.Empty) {
                factory = Wy.b_2(model, 13)
                impl.updateRememberedValue(factory)
            }
            val viewFactory = factory as Function1<Any?, Unit>
            impl.endReplaceGroup()
            ComposeCalls.androidView(viewFactory, viewModifier, null, impl, 0, 4)
            }, impl, 0)
        }
        return Unit
    }

    /**
     * Branch 12: a clickable padded row of image, title and subtitle column, and an optional
     * product tile. first is the modifier, second and third the two actions and fourth the dg.a_2
     * teaser.
     */
    private fun renderTeaserCard(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // measuredClickable comes before padding, so the tap area covers the padding too.
            // Horizontal padding uses one dimension and vertical padding another.
            val padded = (first as Modifier).measuredClickable(second as Function0<Unit>, third as Function0<Unit>).padding(SpacerComposable.dimension(composer, 2131165198).dp, SpacerComposable.dimension(composer, 2131165277).dp)
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165279).dp), Alignment.CenterVertically, composer, 48)
            val impl = composer
            ComposeCalls.layout(padded, rowPolicy, { _: Composer, _: Int ->
            val rowScope = ComposeCalls.rowScope
            val teaser = fourth as dg.a_2
            ComposeCalls.compose(impl) { app.image3.BundleUtils.showCoilImage(image.ImageModel(teaser.e, 2131231229, 2131099729)) } // qc.b_2 is the image.ImageModel showCoilImage takes (its mask 24 defaults the last two of five parameters); pc.b_2.b: BundleUtils' second composable showCoilImage(data, modifier, isRound) (a is renderAsyncImageState); mask 6 defaults modifier and isRound
            val weighted = with(rowScope) { Modifier.weight(1f, true) }
            // The text column takes the row's remaining width through its weight and stacks title
            // and subtitle with a small spaced gap.
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165276).dp), Alignment.Start, impl, 0)
            ComposeCalls.layout(weighted, columnPolicy, { _: Composer, _: Int ->
            val titleStyle = B_2.M(impl)
            val titleColor = ColorResources.color(impl, 2131099749)
            ComposeCalls.text(teaser.c, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, impl, 0,
                0, 65530)
            // The subtitle group is always opened; only the text call inside depends on teaser.d
            // being present.
            impl.startReplaceGroup(-818220792)
            val subtitle = teaser.d
            if (subtitle != null) {
                val subtitleStyle = B_2.P(impl)
                ComposeCalls.text(subtitle, null, ColorResources.color(impl, 2131099751), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    subtitleStyle, impl, 0, 0, 65530)
            }
            impl.endReplaceGroup()
            }, impl, 0)
            impl.startReplaceGroup(-1958853075)
            // The product tile is drawn only when teaser.i is present. Its counter badge exists
            // only when teaser.p is present: with p = 3 the badge shows 3, and with p null the
            // tile has no badge.
            val badgeText = teaser.i
            if (badgeText != null) {
                val badgeSize = products.ImageSize.XXS
                val count = teaser.p
                val counter = if (count != null) {
                    badges.BadgeModel(count.toInt(), badges.BadgeSize.EXTRA_SMALL, badges.BadgeColor.GRAY, badges.BadgeStyle.TEASER) // Kd: the teaser counter the first commit's AppUtils builds by these names
                } else {
                    null
                }
                AppUtilsCompose.productTile(products.ProductData(imageUrl = badgeText, imageSize = badgeSize, badge = counter), null, null,
                    null, impl, 0, 14)
            }
            impl.endReplaceGroup()
            }, impl, 0)
        }
        return Unit
    }

    /**
     * Branch 13: a padded, clickable card whose accent color shows as a strip on its start edge.
     * Its background, optional icon and HTML-formatted text sit beside that strip.
     */
    private fun renderDetailCard(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val verticalPadding = SpacerComposable.dimension(composer, 2131165277)
            val horizontalPadding = SpacerComposable.dimension(composer, 2131165198)
            val padded = (first as Modifier).padding(horizontalPadding.dp, verticalPadding.dp)
            val secondAction = third as Function0<Unit>
            // The tap area is applied after padding here, so unlike the teaser card it excludes
            // the outer padding.
            val tracked = padded.measuredClickable(second as Function0<Unit>, secondAction)
            val topStart = Alignment.TopStart
            val outerPolicy = ComposeCalls.boxMeasurePolicy(topStart, false)
            val impl = composer
            ComposeCalls.layout(tracked, outerPolicy, { _: Composer, _: Int ->
            val modifier = Modifier
            // The outer box is clipped to rounded corners, so both the accent and the background
            // inside follow the rounded outline.
            val clipped = modifier.fillMaxWidth(1.0f).clip(RoundedCornerShape(SpacerComposable.dimension(impl, 2131165187).dp))
            val card = fourth as lg.b_2
            val colors = card.e
            // Each of the three colors (accent from colors.e, background from colors.d, text from
            // colors.c) becomes null when the colors object or the field is missing, and then
            // falls back to its own theme resource.
            val accentHex: String? = if (colors != null) colors.e else null
            impl.startReplaceGroup(407418452)
            val accentColor: Color? = if (accentHex == null) {
                null
            } else {
                val parsed = ComposeCalls.resolveColorOrDefault(accentHex, 2131099734, impl)
                parsed
            }
            impl.endReplaceGroup()
            impl.startReplaceGroup(407417717)
            val accent = if (accentColor == null) ColorResources.color(impl, 2131099734) else accentColor
            impl.endReplaceGroup()
            val rectangle = RectangleShape
            // The accent fills the clipped box, and start padding insets the inner box. Because
            // the inner box paints the background over its full width, the accent stays visible
            // only as a start strip as wide as that padding.
            val accentModifier = clipped.background(accent, rectangle).padding(start = SpacerComposable.dimension(impl, 2131165276).dp)
            val innerPolicy = ComposeCalls.boxMeasurePolicy(topStart, false)
            ComposeCalls.layout(accentModifier, innerPolicy, { _: Composer, _: Int ->
            val filled = modifier.fillMaxWidth(1.0f)
            val backgroundHex: String? = if (colors != null) colors.d else null
            impl.startReplaceGroup(-1698725737)
            val backgroundColor: Color? = if (backgroundHex == null) {
                null
            } else {
                val parsed = ComposeCalls.resolveColorOrDefault(backgroundHex, 2131099705, impl)
                parsed
            }
            impl.endReplaceGroup()
            impl.startReplaceGroup(-1698726592)
            val background = if (backgroundColor == null) ColorResources.color(impl, 2131099705) else backgroundColor
            impl.endReplaceGroup()
            // Horizontal padding keeps the row's icon and text off the edges of the background.
            val contentModifier = filled.background(background, rectangle).padding(horizontal = SpacerComposable.dimension(impl, 2131165277).dp)
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165277).dp), Alignment.CenterVertically, impl, 48)
            ComposeCalls.layout(contentModifier, rowPolicy, { _: Composer, _: Int ->
            impl.startReplaceGroup(805588560)
            val iconUrl = card.d
            var textColor: Color? = null
            if (iconUrl != null) {
                // RoundedCornerShape with an Int takes a percentage, so the icon gets 2 percent
                // corners rather than dp. The icon is drawn only when card.d is present.
                val iconModifier = modifier.size(SpacerComposable.dimension(impl, 2131165209).dp).clip(RoundedCornerShape(2))
                val icon = image.ImageModel(iconUrl) // qc.b_2(url, 0, 0, 30): the image.ImageModel showCoilImage takes, mask 30 defaulting all but the source
                ComposeCalls.compose(impl) { app.image3.BundleUtils.showCoilImage(icon, iconModifier) } // mask 4: isRound default
            }
            impl.endReplaceGroup()
            val textModifier = modifier.padding(vertical = SpacerComposable.dimension(impl, 2131165277).dp)
            // card.c is parsed as HTML into annotated text before drawing, so markup in the data
            // shows as styling.
            val text = ComposeCalls.parseHtmlText(card.c, null, impl, 1)
            val textHex: String? = if (colors != null) colors.c else null
            impl.startReplaceGroup(805602414)
            if (textHex != null) {
                val parsed = ComposeCalls.resolveColorOrDefault(textHex, 2131099749, impl)
                textColor = parsed
            }
            impl.endReplaceGroup()
            impl.startReplaceGroup(805601737)
            val resolvedTextColor = if (textColor == null) ColorResources.color(impl, 2131099749) else textColor
            impl.endReplaceGroup()
            // The annotated text takes the resolved color, its vertical padding and the style from
            // B_2.K. The rest are positional options of ComposeCalls.annotatedText.
            ComposeCalls.annotatedText(text, textModifier, resolvedTextColor, 0L, 0L, 0L, 2, false, 2, 0, null, null, B_2.K(impl), impl, 0, 3120, 120824)
            }, impl, 0)
            }, impl, 0)
            }, impl, 0)
        }
        return Unit
    }

    /**
     * Branch 14: a product tile column as wide as its narrowest child allows. Its semantics are
     * replaced by one description, and it shows the image, an optional description and the product
     * info.
     */
    private fun renderServiceCard(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val intrinsic = modifier.width(IntrinsicSize.Min) // b_2.m(m, 1) chosen as width(IntrinsicSize.Min): the (Modifier, unboxed IntrinsicSize) call beside b_2.d's height, 1 Min as UiHelpersCompose reads it; the column's fillMaxWidth description takes the tile's width
            val impl = composer
            impl.startReplaceGroup(846798042)
            val firstAction = second as Function0<Unit>? // productTile passes null for a defaulted click
            val changed = impl.changed(firstAction)
            var shown = impl.rememberedValue()
            val empty = Composer.Empty
            // empty is the Composer.Empty sentinel seen on the first pass. Both cached values below are
            // rebuilt when either it is present or one of their inputs changed.
            if (changed || shown === empty) {
                // The wrapped first action is cached and rebuilt only when the action changes or
                // on the first pass, so measuredClickable sees a stable instance.
                shown = Yf.a_2(4, firstAction)
                impl.updateRememberedValue(shown)
            }
            val shownAction = shown as Function0<Unit>
            impl.endReplaceGroup()
            val tracked = intrinsic.measuredClickable(shownAction, first as Function0<Unit>?)
            impl.startReplaceGroup(846800863)
            val context = third as Context
            val contextChanged = impl.changedInstance(context)
            val service = fourth as products.ProductData // pg.b_2: productTile's content cardcontent.CardContent(click, secondaryClick, context, data) is this kind
            // A plain or is used instead of || so every changed check runs on every pass. Each
            // check reads a slot, and skipping one would shift the slots read after it.
            val semanticsChanged = contextChanged or impl.changedInstance(service)
            var semantics = impl.rememberedValue()
            if (semanticsChanged || semantics === empty) {
                semantics = app.facecheck3.LambdaDispatcher(10, context, service) // mC.b_2: its kind 10 describes a product card from (Context, card) in semantics; its kind 23 is deferred.ComposeContentLambda's parts list
                impl.updateRememberedValue(semantics)
            }
            val semanticsBlock = semantics as Function1<Any?, Unit>
            impl.endReplaceGroup()
            // clearAndSetSemantics drops the children's own semantics, so accessibility services
            // read only the description built from context and service, not the image or texts
            // separately.
            val withSemantics = tracked.clearAndSetSemantics(semanticsBlock)
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165276).dp), Alignment.Start, impl, 0)
            ComposeCalls.layout(withSemantics, columnPolicy, { _: Composer, _: Int ->
            val title = service.imageUrl
            val items = service.overlays
            val counter = service.badge
            // The image call gets the URL, size, overlays and badge from the ProductData; the
            // third argument is left null.
            AppUtilsCompose.productImage(title, service.imageSize, null, items, counter, impl, 0)
            impl.startReplaceGroup(-1740151625)
            val description = service.description
            if (description != null) {
                val descriptionStyle = B_2.J(impl)
                val descriptionColor = ColorResources.color(impl, 2131099749)
                // The description is limited by the options passed here and padded on top, so it
                // sits below the image with a gap.
                ComposeCalls.text(description,
                    modifier.fillMaxWidth(1.0f).padding(top = SpacerComposable.dimension(impl, 2131165277).dp), descriptionColor, 0L, null, null, 0L, null,
                    null, 0L, 2, false, 1, 0, descriptionStyle, impl, 0, 3120, 55288)
            }
            impl.endReplaceGroup()
            impl.startReplaceGroup(-1740141531)
            // productInfo is drawn only when service.title is non-null. With a null title nothing
            // follows the description.
            if (service.title != null) { // chosen: i is one of the five fields productInfo draws; title, the first of them
                AppUtilsCompose.productInfo(service, null, impl, 0)
            }
            impl.endReplaceGroup()
            }, impl, 0)
        }
        return Unit
    }

    /**
     * Branch 15: a full-width colored row holding a single r_2.b item. The item's b and a fields
     * go in with the change callback and the action.
     */
    private fun renderLabeledItem(composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as Composer
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The background comes before padding, so the color covers the padded area too.
            val container = (first as Modifier).fillMaxWidth(1.0f).background(ColorResources.color(composer, 2131099678), RectangleShape).padding(SpacerComposable.dimension(composer, 2131165279).dp, SpacerComposable.dimension(composer, 2131165277).dp)
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val impl = composer
            ComposeCalls.layout(container, rowPolicy, { _: Composer, _: Int ->
            val item = third as te.a_2
            val label = item.a
            r_2.b(null, item.b, label, fourth as Function1<Any?, Unit>, second as Function0<Unit>, impl, 0)
            }, impl, 0)
        }
        return Unit
    }

    /**
     * Entry point for every branch. Values used by several branches (boxScope, the rectangle
     * shape, the Composer.Empty sentinel and the Modifier companion) are fetched once before the
     * dispatch.
     */
    override fun invoke(composerObject: Any?, changedFlags: Any?): Any? {
        val boxScope = ComposeCalls.boxScope
        val shape = RectangleShape
        val empty = Composer.Empty
        val modifier = Modifier
        return when (branch) {
            // Branch 0: a full-width clickable box with a row holding an Android view, a fixed 8
            // dp gap and the text of the CellSelectorUiModel in fourth.
            0 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val container = (first as Modifier).fillMaxWidth(1.0f).background(ColorResources.color(composer, 2131099676), shape)
                    val impl = composer
                    impl.startReplaceGroup(1982440191)
                    val onClick = second as Function0<Unit>
                    val clickChanged = impl.changed(onClick)
                    var click = impl.rememberedValue()
                    if (clickChanged || click === empty) {
                        click = OptionalCallback(0, onClick)
                        impl.updateRememberedValue(click)
                    }
                    val clickAction = click as Function0<Unit>
                    impl.endReplaceGroup()
                    val clickable = container.clickable(onClick = clickAction)
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    ComposeCalls.layout(clickable, boxPolicy, { _: Composer, _: Int ->
                    val rowModifier = modifier.padding(horizontal = SpacerComposable.dimension(impl, 2131165279).dp).fillMaxWidth(1.0f).defaultMinSize(minHeight = 64f.dp)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, impl, 48)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                    impl.startReplaceGroup(-144332404)
                    val viewState = third as MutableState<*>
                    val factoryChanged = impl.changed(viewState)
                    var factory = impl.rememberedValue()
                    // Factory and update are separate cache entries even though both come from CellSelectorLambda
                    // over the same viewState; they differ only in the int argument.
                    if (factoryChanged || factory === empty) {
                        factory = CellSelectorLambda(viewState as MutableState<Any?>, 0)
                        impl.updateRememberedValue(factory)
                    }
                    val viewFactory = factory as Function1<Any?, Unit>
                    impl.endReplaceGroup()
                    impl.startReplaceGroup(-144329747)
                    val updateChanged = impl.changed(viewState)
                    var update = impl.rememberedValue()
                    if (updateChanged || update === empty) {
                        update = CellSelectorLambda(viewState as MutableState<Any?>, 1)
                        impl.updateRememberedValue(update)
                    }
                    val viewUpdate = update as Function1<Any?, Unit>
                    impl.endReplaceGroup()
                    // The view uses the plain Modifier and both cached lambdas, so every change to
                    // the MutableState in third goes through the update lambda.
                    ComposeCalls.androidView(viewFactory, modifier, viewUpdate, impl, 48, 0)
                    SpacerComposable.spacer(impl, modifier.width(8f.dp))
                    val item = fourth as CellSelectorUiModel
                    val textColor = ColorResources.color(impl, 2131099749)
                    val textStyle = B_2.M(impl)
                    ComposeCalls.text(item.text, modifier, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle,
                        impl, 48, 0, 65528)
                    }, impl, 0)
                    }, impl, 0)
                }
                Unit
            }

            // Branch 1: a full-width block with a minimum height. Its background depends on
            // model.i, and it carries a composed click modifier, merged semantics and one row of
            // content.
            1 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val model = first as Ff.a_2
                    val impl = composer
                    val background: Color
                    // Each background choice has its own group key, so flipping model.i between
                    // passes keeps the groups apart.
                    if (model.i) {
                        impl.startReplaceGroup(-609378842)
                        background = ColorResources.color(impl, 2131099703)
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(-609314858)
                        background = ColorResources.color(impl, 2131099676)
                        impl.endReplaceGroup()
                    }
                    // The context comes from LocalContext, not from a slot, and is used as a key
                    // for the semantics block.
                    val context = impl.consume(LocalContext) as Context
                    val container = modifier.fillMaxWidth(1.0f).heightIn(min = Ef.a_2.a.dp).background(background, shape)
                    val startPadding = SpacerComposable.dimension(impl, 2131165198)
                    val endPadding = SpacerComposable.dimension(impl, 2131165198)
                    // Only start, top and end are padded, with start and end from the same
                    // dimension; the bottom space comes from the inner row's bottom padding.
                    val padded = container.padding(start = startPadding.dp, top = SpacerComposable.dimension(impl, 2131165278).dp, end = endPadding.dp)
                    val label = ComposeCalls.stringResource(2131953058, arrayOf(), impl)
                    impl.startReplaceGroup(-2097848827)
                    val firstAction = second as Function0<Unit>
                    val firstChanged = impl.changed(firstAction)
                    var firstClick = impl.rememberedValue()
                    if (firstChanged || firstClick === empty) {
                        firstClick = OptionalCallback(6, firstAction)
                        impl.updateRememberedValue(firstClick)
                    }
                    val firstClickAction = firstClick as Function0<Unit>
                    impl.endReplaceGroup()
                    impl.startReplaceGroup(-2097847135)
                    val secondAction = third as Function0<Unit>
                    val secondChanged = impl.changed(secondAction)
                    var secondClick = impl.rememberedValue()
                    if (secondChanged || secondClick === empty) {
                        secondClick = OptionalCallback(7, secondAction)
                        impl.updateRememberedValue(secondClick)
                    }
                    val secondClickAction = secondClick as Function0<Unit>
                    impl.endReplaceGroup()
                    // The composed modifier gets the label string and both cached clicks, so its
                    // factory runs per element in composition.
                    val withClick = padded.composed(factory = h0.f_2(null, label, firstClickAction, secondClickAction, 1) as @Composable Modifier.() -> Modifier)
                    impl.startReplaceGroup(-2097844524)
                    // context and model are checked with a plain or so both slot reads happen
                    // every pass; the semantics block is rebuilt when either changes.
                    val semanticsChanged = impl.changedInstance(context) or impl.changed(model)
                    var semantics = impl.rememberedValue()
                    if (semanticsChanged || semantics === empty) {
                        semantics = Ao.a_2(21, context, model)
                        impl.updateRememberedValue(semantics)
                    }
                    val semanticsBlock = semantics as Function1<Any?, Unit>
                    impl.endReplaceGroup()
                    // The first argument true merges the children's semantics into this node, so
                    // the block reads as a single element.
                    val withSemantics = withClick.semantics(true, semanticsBlock)
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Center, Alignment.Start, impl, 6)
                    ComposeCalls.layout(withSemantics, columnPolicy, { _: Composer, _: Int ->
                    val rowModifier = modifier.fillMaxWidth(1.0f).padding(bottom = SpacerComposable.dimension(impl, 2131165278).dp)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165279).dp), Alignment.CenterVertically, impl, 48)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                    yL.l_2.a(null, model.b, impl, 0)
                    Ef.a_2.c(model, fourth as Function0<Unit>, impl, 0)
                    }, impl, 0)
                    }, impl, 0)
                }
                Unit
            }

            // Branch 2: a fixed-width image card with an optional badge in the corner and a round
            // center action whose icon follows the banner status.
            2 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val size = SpacerComposable.dimension(composer, 2131165272)
                    val baseModifier = first as Modifier
                    val container = baseModifier.width(size.dp).background(ColorResources.color(composer, 2131099705), shape)
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    val impl = composer
                    ComposeCalls.layout(container, boxPolicy, { _: Composer, _: Int ->
                    val context = impl.consume(LocalContext) as Context
                    val request = coil3.request.ImageRequest.Builder(context) // v5.d_2: Coil's ImageRequest.Builder (c data, b() size(ORIGINAL), a() build), as UiHelpersCompose.imageCard reads it
                    val model = third as infobanner.InfoBannerData // Gg.b_2: ContextUtils.InfoBanner builds this branch (BannerContent(modifier, data, primary, secondary, 2)) with its InfoBannerData
                    // The request asks for the image at its original size rather than one fitted
                    // to the card.
                    request.data(model.imageUrl)
                    request.size(coil3.size.Size.ORIGINAL)
                    val painter = ComposeCalls.compute(impl) { buildImagePainter(request.build()) }
                    // The loaded, error and loading states each have their own remembered lambda
                    // with a fixed key. The error and loading lambdas get the caller modifier from
                    // first.
                    ComposeCalls.compose(impl) { app.image3.BundleUtils.renderAsyncImageState(painter, ComposeCalls.rememberComposableLambda(566278391, Af.d_2(painter, 1), impl) as @Composable (coil3.compose.AsyncImagePainter.State.Success) -> Unit,
                        ComposeCalls.rememberComposableLambda(251706843, Fg.a_2(baseModifier, 0), impl) as @Composable (coil3.compose.AsyncImagePainter.State.Error) -> Unit,
                        ComposeCalls.rememberComposableLambda(-249649240, Fg.b_2(baseModifier, 0), impl) as @Composable () -> Unit) } // pc.b_2.a: BundleUtils.renderAsyncImageState, as UiHelpersCompose.imageCard reads it
                    impl.startReplaceGroup(783470771)
                    val badge = model.badge
                    if (badge != null) {
                        // The badge is offset from the top-left corner by the small dimension on
                        // both axes and has a rounded background and padding.
                        val badgeModifier = modifier.offset(SpacerComposable.dimension(impl, 2131165277).dp, SpacerComposable.dimension(impl, 2131165277).dp).background(ColorResources.color(impl, 2131099730), RoundedCornerShape(SpacerComposable.dimension(impl, 2131165188).dp)).padding(SpacerComposable.dimension(impl, 2131165277).dp, SpacerComposable.dimension(impl, 2131165276).dp) // b_2.e(m, x, y) chosen as offset(x, y): b_2 is foundation-layout's padding/offset/intrinsic class and padding(h, v) is its i
                        val badgeStyle = B_2.T(impl)
                        ComposeCalls.text(badge, badgeModifier, ColorResources.color(impl, 2131099745), 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, badgeStyle, impl, 0, 0, 65528)
                    }
                    impl.endReplaceGroup()
                    val actionBackground = modifier.size(SpacerComposable.dimension(impl, 2131165209).dp).background(ColorResources.color(impl, 2131099724), CircleShape)
                    val center = Alignment.Center
                    // The action circle is centered in the card through the box scope, and both
                    // actions from second and fourth go to measuredClickable.
                    val aligned = with(boxScope) { actionBackground.align(center) }
                    val secondAction = fourth as Function0<Unit>
                    val actionModifier = aligned.measuredClickable(second as Function0<Unit>, secondAction)
                    val actionPolicy = ComposeCalls.boxMeasurePolicy(center, false)
                    ComposeCalls.layout(actionModifier, actionPolicy, { _: Composer, _: Int ->
                    val status = model.status
                    // The icon follows the enum's ordinal, so reordering the InfoBannerStatus
                    // constants would change which drawable each status shows. Any ordinal outside
                    // 0 to 2 throws.
                    val iconRes = when (status.ordinal) {
                        0 -> 2131231560
                        1 -> 2131231296
                        2 -> 2131231319
                        else -> throw NoWhenBranchMatchedException()
                    }
                    ComposeCalls.icon(ComposeCalls.painterResource(iconRes, impl, 0), null, null, ColorResources.color(impl, 2131099729), impl, 48, 4)
                    impl.startReplaceGroup(110427387)
                    // For LOADING, a small gray loader matching the circle's bounds, inset by 2
                    // dp, is drawn over the icon.
                    if (status == infobanner.InfoBannerStatus.LOADING) {
                        val loaderModifier = with(boxScope) { Modifier.matchParentSize() }.padding(2f.dp)
                        s7.d_2.g(loaderModifier, ef.a_2(ef.c_2.XS, ef.b_2.GRAY), impl, 0, 0)
                    }
                    impl.endReplaceGroup()
                    }, impl, 0)
                    }, impl, 0)
                }
                Unit
            }

            // Branch 3: a fixed-width row with a boxed Android view and its loader, then a
            // two-line text column. The row is built from the plain Modifier, not a caller slot.
            3 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val sized = modifier.width(SpacerComposable.dimension(composer, 2131165274).dp)
                    val verticalPadding = SpacerComposable.dimension(composer, 2131165277)
                    val padded = sized.padding(SpacerComposable.dimension(composer, 2131165279).dp, verticalPadding.dp)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(composer, 2131165279).dp), Alignment.Top, composer, 0)
                    val impl = composer
                    val model = third as Lg.b_2 // held outside the box: the text column after it reads it too
                    ComposeCalls.layout(padded, rowPolicy, { _: Composer, _: Int ->
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    ComposeCalls.layout(modifier, boxPolicy, { _: Composer, _: Int ->
                    impl.startReplaceGroup(-1418081854)
                    val context = first as Context
                    val contextChanged = impl.changedInstance(context)
                    val semanticsChanged = contextChanged or impl.changed(model)
                    var semantics = impl.rememberedValue()
                    if (semanticsChanged || semantics === empty) {
                        semantics = IG.i_2(8, context, model)
                        impl.updateRememberedValue(semantics)
                    }
                    val semanticsBlock = semantics as Function1<Any?, Unit>
                    impl.endReplaceGroup()
                    // The first argument false keeps this semantics block unmerged, so it
                    // describes only the view node.
                    val viewModifier = modifier.semantics(false, semanticsBlock)
                    impl.startReplaceGroup(-1418077108)
                    val modelChanged = impl.changed(model)
                    val firstAction = second as Function0<Unit>
                    // The view factory depends on the model and both actions, and all three
                    // changed checks run every pass because of the plain or.
                    val firstChanged = modelChanged or impl.changed(firstAction)
                    val secondAction = fourth as Function0<Unit>
                    val factoryChanged = firstChanged or impl.changed(secondAction)
                    var factory = impl.rememberedValue()
                    if (factoryChanged || factory === empty) {
                        factory = Aq.c_2(11, model, firstAction, secondAction)
                        impl.updateRememberedValue(factory)
                    }
                    val viewFactory = factory as Function1<Any?, Unit>
                    impl.endReplaceGroup()
                    ComposeCalls.androidView(viewFactory, viewModifier, null, impl, 0, 4)
                    impl.startReplaceGroup(-1418049973)
                    // The loader is drawn over the view only while model.e is LOADING.
                    if (model.e == Lg.a_2.LOADING) {
                        val loaderModifier = with(boxScope) { Modifier.matchParentSize() }.padding(2f.dp)
                        s7.d_2.g(loaderModifier, ef.a_2(ef.c_2.XS, ef.b_2.GRAY), impl, 0, 0)
                    }
                    impl.endReplaceGroup()
                    }, impl, 0)
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165276).dp), Alignment.Start, impl, 0)
                    ComposeCalls.layout(modifier, columnPolicy, { _: Composer, _: Int ->
                    val titleStyle = B_2.M(impl)
                    val titleColor = ColorResources.color(impl, 2131099749)
                    // The title uses model.c with the positional line options given here; the
                    // subtitle uses model.d with the defaults.
                    ComposeCalls.text(model.c, null, titleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, titleStyle,
                        impl, 0, 3120, 55290)
                    val subtitleStyle = B_2.P(impl)
                    val subtitleColor = ColorResources.color(impl, 2131099751)
                    ComposeCalls.text(model.d, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        subtitleStyle, impl, 0, 0, 65530)
                    }, impl, 0)
                    }, impl, 0)
                }
                Unit
            }

            // Branch 4: a rounded card with a weighted main content row and an optional badge
            // image, plus a close icon in the top-end corner.
            4 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Padding comes before clip and background, so the card is inset from the
                    // edges and the color fills only the rounded inner area.
                    val container = (first as Modifier).fillMaxWidth(1.0f).padding(horizontal = SpacerComposable.dimension(composer, 2131165198).dp).clip(RoundedCornerShape(SpacerComposable.dimension(composer, 2131165279).dp)).background(ColorResources.color(composer, 2131099677), shape)
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    val impl = composer
                    ComposeCalls.layout(container, boxPolicy, { _: Composer, _: Int ->
                    val rowModifier = modifier.padding(horizontal = SpacerComposable.dimension(impl, 2131165279).dp)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, impl, 48)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                    val weighted = with(ComposeCalls.rowScope) { modifier.weight(1f, true) }
                    val model = third as Ne.a_2
                    impl.startReplaceGroup(660387569)
                    val mainAction = fourth as Function0<Unit>
                    val mainChanged = impl.changed(mainAction)
                    var mainClick = impl.rememberedValue()
                    if (mainChanged || mainClick === empty) {
                        mainClick = OptionalCallback(23, mainAction)
                        impl.updateRememberedValue(mainClick)
                    }
                    val mainClickAction = mainClick as Function0<Unit>
                    impl.endReplaceGroup()
                    val subtitle = model.b
                    // The main content gets the weighted modifier, fields a, b and c of the model,
                    // and the cached click from fourth.
                    D.r_2.l(weighted, model.a, subtitle, model.c, mainClickAction, impl, 0)
                    impl.startReplaceGroup(660389554)
                    val badge = model.d
                    if (badge != null) {
                        // The badge image is drawn only when model.d is present, at a width and
                        // height taken from two dimension resources.
                        ComposeCalls.compose(impl) { app.image3.BundleUtils.showCoilImage(badge,
                            modifier.width(SpacerComposable.dimension(impl, 2131165250).dp).height(SpacerComposable.dimension(impl, 2131165249).dp),
                            ) }
                    }
                    impl.endReplaceGroup()
                    }, impl, 0)
                    impl.startReplaceGroup(595512599)
                    // The close icon is aligned to the box's top end and padded from both edges,
                    // so it overlaps the row rather than taking room in it.
                    val closeModifier = with(boxScope) { modifier.align(Alignment.TopEnd) }.padding(top = SpacerComposable.dimension(impl, 2131165277).dp, end = SpacerComposable.dimension(impl, 2131165277).dp)
                    impl.startReplaceGroup(595519670)
                    val closeAction = second as Function0<Unit>
                    val closeChanged = impl.changed(closeAction)
                    var closeClick = impl.rememberedValue()
                    if (closeChanged || closeClick === empty) {
                        closeClick = OptionalCallback(24, closeAction)
                        impl.updateRememberedValue(closeClick)
                    }
                    val closeClickAction = closeClick as Function0<Unit>
                    impl.endReplaceGroup()
                    val clickableClose = closeModifier.clickable(onClick = closeClickAction)
                    impl.startReplaceGroup(595521362)
                    var semantics = impl.rememberedValue()
                    // This semantics block takes no keyed input, so it is created on the first
                    // pass and kept for the life of this slot.
                    if (semantics === empty) {
                        semantics = Lk.b_2(22)
                        impl.updateRememberedValue(semantics)
                    }
                    val semanticsBlock = semantics as Function1<Any?, Unit>
                    impl.endReplaceGroup()
                    val iconModifier = clickableClose.semantics(false, semanticsBlock)
                    val icon = ComposeCalls.painterResource(2131231290, impl, 0)
                    val iconTint = ColorResources.color(impl, 2131099728)
                    // The icon's content description comes from a string resource, and the tint is
                    // a separate color resource.
                    ComposeCalls.icon(icon, ComposeCalls.stringResource(2131951977, arrayOf(), impl), iconModifier, iconTint, impl, 0, 0)
                    impl.endReplaceGroup()
                    }, impl, 0)
                }
                Unit
            }

            // Branch 5: a tab row for a pager. first is the PagerState, second the composable
            // passed to tabRow, third the tab items and fourth the selection callback.
            5 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val pagerState: PagerState = first as PagerState
                    // Reading currentPage during composition ties this block to the pager, so a
                    // page change recomposes it with the new selected index.
                    val currentPage = pagerState.currentPage
                    val container = modifier.fillMaxWidth(1.0f).padding(SpacerComposable.dimension(composer, 2131165279).dp, SpacerComposable.dimension(composer, 2131165277).dp).clip(RoundedCornerShape(SpacerComposable.dimension(composer, 2131165189).dp))
                    val background = ColorResources.color(composer, 2131099705)
                    val indicator = My.d_2.a
                    val onSelect = fourth as Function1<Any?, Unit>
                    // The tabs lambda is remembered under a fixed key and gets the items, the
                    // pager state and the callback.
                    val tabs = ComposeCalls.rememberComposableLambda(-427807371, ComposeContentLambda(4, third, pagerState, onSelect), composer)
                    ComposeCalls.tabRow(currentPage, container, background, 0L, second as ComposableLambda, indicator, tabs, composer, 1794048)
                }
                Unit
            }

            // Branch 6: an optional image, with an overlay holding a clickable Android view and a
            // loader until the status reaches DOWNLOADED.
            6 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same 2 dp value is used for the outer padding, the overlay's inner
                    // padding and the loader inset.
                    val padding = 2f
                    val padded = modifier.padding(padding.dp)
                    val center = Alignment.Center
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(center, false)
                    val impl = composer
                    ComposeCalls.layout(padded, boxPolicy, { _: Composer, _: Int ->
                    val model = first as Og.b_2
                    impl.startReplaceGroup(-748027589)
                    val imageUrl = model.c
                    if (imageUrl != null) {
                        val context = impl.consume(LocalContext) as Context
                        val request = coil3.request.ImageRequest.Builder(context)
                        request.data(imageUrl)
                        // The image is drawn only when model.c is present, at full width and at
                        // most 390 dp tall.
                        cl.i_2.a(request.build(),
                            modifier.fillMaxWidth(1.0f).heightIn(max = 390f.dp), // c_2.f(m, min, max, 1): heightIn with min defaulted
                            impl, 1573296, 1976)
                    }
                    impl.endReplaceGroup()
                    impl.startReplaceGroup(-748017165)
                    val status = model.d
                    if (status != Og.a_2.DOWNLOADED) {
                        // The overlay copies the image's bounds when there is an image, and
                        // otherwise uses a fixed 180 dp height. For example, a LOADING model with
                        // no image shows a 180 dp overlay with the loader.
                        val overlay = modifier.width(SpacerComposable.dimension(impl, 2131165275).dp).then(if (imageUrl != null) with(boxScope) { Modifier.matchParentSize() } else modifier.height(180f.dp)).background(ColorResources.color(impl, 2131099759), shape).padding(padding.dp)
                        val overlayPolicy = ComposeCalls.boxMeasurePolicy(center, false)
                        ComposeCalls.layout(overlay, overlayPolicy, { _: Composer, _: Int ->
                        val innerPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                        ComposeCalls.layout(modifier, innerPolicy, { _: Composer, _: Int ->
                        impl.startReplaceGroup(-1883213222)
                        val modelChanged = impl.changed(model)
                        val firstAction = second as Function0<Unit>
                        val firstChanged = modelChanged or impl.changed(firstAction)
                        val secondAction = third as Function0<Unit>
                        val clickChanged = firstChanged or impl.changed(secondAction)
                        var click = impl.rememberedValue()
                        if (clickChanged || click === empty) {
                            // The click combines the model and both actions into one cached
                            // callback, rebuilt when any of the three changes.
                            click = CC.c_2(14, model, firstAction, secondAction)
                            impl.updateRememberedValue(click)
                        }
                        val clickAction = click as Function0<Unit>
                        impl.endReplaceGroup()
                        // The combined click and the action from fourth are the two arguments to
                        // measuredClickable on the Android view.
                        val viewModifier = modifier.measuredClickable(clickAction, fourth as Function0<Unit>)
                        impl.startReplaceGroup(-1883203931)
                        val factoryChanged = impl.changed(model)
                        var factory = impl.rememberedValue()
                        if (factoryChanged || factory === empty) {
                            factory = Js.b_2(model, 15)
                            impl.updateRememberedValue(factory)
                        }
                        val viewFactory = factory as Function1<Any?, Unit>
                        impl.endReplaceGroup()
                        ComposeCalls.androidView(viewFactory, viewModifier, null, impl, 0, 4)
                        impl.startReplaceGroup(-1883191917)
                        // Inside the overlay the loader appears only for LOADING; other
                        // non-DOWNLOADED statuses show the view without it.
                        if (status == Og.a_2.LOADING) {
                            val loaderModifier = with(boxScope) { Modifier.matchParentSize() }.padding(padding.dp)
                            s7.d_2.g(loaderModifier, ef.a_2(ef.c_2.XS, ef.b_2.GRAY), impl, 0, 0)
                        }
                        impl.endReplaceGroup()
                        }, impl, 0)
                        }, impl, 0)
                    }
                    impl.endReplaceGroup()
                    }, impl, 0)
                }
                Unit
            }

            7 -> renderInfoBlock(composerObject, changedFlags)

            // Branch 8: draws a teaser in the form picked by the state's layout ordinal, always
            // with the plain Modifier.
            8 -> {
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = first as f_2
                    val ordinal = state.layout.ordinal
                    val content = third as ComposableLambda
                    // Ordinal 0 goes to teaserCardLayout with the listener from fourth, and
                    // ordinal 1 goes to teaserCardRow with the action from second. Any other
                    // ordinal throws.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // An empty group is opened and closed before throwing, keeping the
                            // group bookkeeping balanced on that path.
                            throw composer.run { startReplaceGroup(1288156959); endReplaceGroup(); NoWhenBranchMatchedException() }
                        }
                        val impl = composer
                        impl.startReplaceGroup(1288161853)
                        AppUtilsCompose.teaserCardRow(state, modifier, second as Function0<Unit>, content, impl, 0)
                        impl.endReplaceGroup()
                    } else {
                        val impl = composer
                        impl.startReplaceGroup(1288158598)
                        AppUtilsCompose.teaserCardLayout(state, modifier, content, fourth as (Modifier, Composer, Int) -> Unit, impl, 0)
                        impl.endReplaceGroup()
                    }
                }
                Unit
            }

            // Branches 9 to 15 each go to a private render method that reads the same four slots
            // in its own way.
            9 -> renderChips(composerObject, changedFlags)

            10 -> renderPrimaryButton(composerObject, changedFlags)

            11 -> renderImageRow(composerObject, changedFlags)

            12 -> renderTeaserCard(composerObject, changedFlags)

            13 -> renderDetailCard(composerObject, changedFlags)

            14 -> renderServiceCard(composerObject, changedFlags)

            15 -> renderLabeledItem(composerObject, changedFlags)

            else -> {
                // Any branch value not handled above, including negative ones, draws this column:
                // an info dialog, then a banner card when details are present.
                val composer = composerObject as Composer
                if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val impl = composer
                    ComposeCalls.layout(modifier, columnPolicy, { _: Composer, _: Int ->
                    impl.startReplaceGroup(1439712668)
                    val viewModel = second as i0_2
                    val viewModelChanged = impl.changedInstance(viewModel)
                    var back = impl.rememberedValue()
                    if (viewModelChanged || back === empty) {
                        // The back action is keyed on the view model's identity, so a different
                        // view model instance gives a new X_2.
                        back = X_2(viewModel, 1)
                        impl.updateRememberedValue(back)
                    }
                    val backAction = back as Function0<Unit>
                    impl.endReplaceGroup()
                    // The dialog text is the String in first, and its click runs the cached back
                    // action.
                    ComposeCalls.compose(impl) { ShowInfoDialog(first as String, onClick = backAction) } // glide d_2.a: ShowInfoDialog of com/bumptech/glide/AppHelpersKt (JvmName d_2), mask 22 its three defaulted parameters
                    impl.startReplaceGroup(1439713663)
                    // When third is null, only the dialog is drawn, and the group still opens and
                    // closes.
                    val details = third as xC.d_2?
                    if (details != null) {
                        val title = details.c
                        val subtitle = details.d
                        val caption = details.e
                        val count = details.p
                        // The banner model is built from four detail fields in the order count,
                        // title, subtitle, caption.
                        val cardModel = banners.BannerModel(count, title, subtitle, caption) // Bf.a_2: what bannerCard (v0_2.j) takes
                        impl.startReplaceGroup(1439720041)
                        val modelChanged = impl.changedInstance(viewModel)
                        val event = fourth as xC.e_2
                        val clickChanged = modelChanged or impl.changedInstance(event)
                        var click = impl.rememberedValue()
                        if (clickChanged || click === empty) {
                            // The banner click is keyed on both the view model and the event from
                            // fourth, and is rebuilt when either instance changes.
                            click = a0(viewModel, event, 1)
                            impl.updateRememberedValue(click)
                        }
                        val clickAction = click as Function0<Unit>
                        impl.endReplaceGroup()
                        AppUtilsCompose.bannerCard(cardModel, null, clickAction, impl, 0)
                    }
                    impl.endReplaceGroup()
                    }, impl, 0)
                }
                Unit
            }
        }
    }
}
