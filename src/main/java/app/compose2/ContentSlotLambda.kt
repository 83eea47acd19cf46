/*
 * Renders ConstraintLayout content through a ConstraintLayoutScope in one of four layouts picked
 * by variant: a header, body and footer card; an option row of icon, text column and switch; a
 * header row of clickable icon, title and end box; or a section of title and chip list. Each
 * branch skips when the caller reports no change and the composer can skip. Otherwise it writes
 * recomposeState, records the scope's helpers hash, resets the scope and creates fresh refs.
 * Constraint blocks are remembered against the EMPTY sentinel and rebuilt when their captured refs
 * change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.compose2

import androidx.compose.ui.text.style.TextAlign
import android.content.Context
import cards.ContentCards
import chips.ChipConstraints
import androidx.constraintlayout.compose.ConstrainScope as ConstraintScope
import androidx.constraintlayout.compose.ConstraintLayoutScope as SemanticsModifiers
import constraintlambda.RefConstraintLambda
import content.ContentModel
import font.FontWeights
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import header.ClickLambda
import header.HeaderConstraints
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.clickable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import layout.SpacerComposable as Spacers
import listing.ChipLists
import mapping.OptionTypeMappings
import androidx.compose.material3.LocalColorScheme
import layout.ComposeCalls
import androidx.compose.material3.SwitchColors as SwitchPalette
import material.TypeScale
import material.TypeScales
import option.OptionItem
import theme.ColorResources
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import res.PainterResources
import runtime.ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GroupComposer
import androidx.compose.runtime.MutableState
import section.SectionModel
import switchrow.SwitchRowConstraints
import switchrow.SwitchRowContent
import androidx.compose.ui.text.TextStyle as TextAppearance
import toggle.CheckedChangeLambda
import tokens.SwitchTokens
import typography.UiHelpers
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * contentCallback and contentData are untyped and cast per variant. Variant 0 takes a ContentModel
 * as contentData and a nullable Function0 for the body as contentCallback. Variant 1 takes an
 * OptionItem as contentCallback and a nullable Function2 for the switch as contentData. Variant 2
 * takes a nullable Function0 for the icon click and a String title. Any other variant takes a
 * SectionModel and a nullable Function1 for the chips. A non-null value of the wrong type fails
 * with a ClassCastException at its cast.
 */
class ContentSlotLambda(
    val recomposeState: MutableState<kotlin.Unit>,
    val modifier: SemanticsModifiers, val onClick: Function0<kotlin.Unit>, val contentCallback: Any?, val contentData: Any?,
    val variant: Int
) : Lambda<kotlin.Unit>(2), Function2<Composer, Int, kotlin.Unit> {

    /**
     * Builds the variant 0 card. The parameters arrive as contentData then contentCallback and are
     * passed on in the primary constructor's order, so each lands in the field of its own name.
     */
    constructor(
        recomposeState: MutableState<kotlin.Unit>,
        modifier: SemanticsModifiers,
        onClick: Function0<kotlin.Unit>,
        contentData: ContentModel,
        contentCallback: Function0<kotlin.Unit>
    ) : this(recomposeState, modifier, onClick, contentCallback, contentData, 0)

    /**
     * The changed flags come from the caller. Their two lowest bits describe the invocation as a
     * whole, and each branch reads them before doing any work.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        val emptyModifier = Modifier
        val empty = ComposeSentinels.EMPTY
        when (variant) {
            0 -> {
                // A value of 2 in those bits means nothing the caller tracks has changed.
                // skipToGroupEnd then keeps the last composition's output, so none of the steps
                // below run, recomposeState included.
                if ((changed and 3) == 2 && (composer as GroupComposer).skipping) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.value = kotlin.Unit
                    // The hash is read before reset() so that it can be compared at the end of the
                    // branch, after all children are constrained.
                    val helpersHash = modifier.helpersHashCode
                    // Reset comes before any createRef, so this pass builds its refs and helpers
                    // in a fresh scope.
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    // This replace group wraps all children of the branch and is closed just
                    // before the hash comparison. The comparison and the side effect therefore sit
                    // outside it.
                    composerImpl.startReplaceGroup(-670815328)
                    val refScope = modifier
                    // The three refs are created in a fixed order on each pass. headerRef and
                    // footerRef are captured by the body's constraint block below.
                    val headerRef = refScope.createRef()
                    val bodyRef = refScope.createRef()
                    val footerRef = refScope.createRef()
                    composerImpl.startReplaceGroup(-852919840)
                    var headerConstraints = composerImpl.rememberedValue()
                    // rememberedValue returns the EMPTY sentinel on first composition. The shared
                    // SPREAD_INSIDE instance is stored then and reused afterwards, with no change
                    // check.
                    if (headerConstraints === empty) {
                        headerConstraints = ConstraintSpreadLambda.SPREAD_INSIDE
                        composerImpl.updateRememberedValue(headerConstraints)
                    }
                    val headerBlock = headerConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    // constrainAs is a member of the ConstraintLayoutScope, hence the
                    // with(modifier) wrapper around a bare Modifier.
                    val headerModifier = with(modifier) { emptyModifier.constrainAs(headerRef, headerBlock) }
                    val content = contentData as ContentModel
                    val info = content.info
                    // The header and the footer get only content.info; the body gets the whole
                    // ContentModel.
                    ContentCards.header(headerModifier, info, composerImpl, 0)
                    composerImpl.startReplaceGroup(-852910923)
                    // The body's block captures headerRef and footerRef, so it is rebuilt whenever
                    // either differs from the value stored last pass. The non-short-circuit or
                    // makes both changed() calls run every time, which keeps the composer's slot
                    // reads the same from pass to pass.
                    val refsChanged = composerImpl.changed(headerRef) or composerImpl.changed(footerRef)
                    var bodyConstraints = composerImpl.rememberedValue()
                    if (refsChanged || bodyConstraints === empty) {
                        // Variant 0 links the body's top to the header's bottom and its bottom to
                        // the footer's top, spreading width and height. The body therefore fills
                        // whatever space the header and footer leave.
                        bodyConstraints = ConstraintAnchorLambda(headerRef, footerRef, 0)
                        composerImpl.updateRememberedValue(bodyConstraints)
                    }
                    val bodyBlock = bodyConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    ContentCards.body(
                        with(modifier) { emptyModifier.constrainAs(bodyRef, bodyBlock) }, content,
                        contentCallback as Function0<kotlin.Unit>?, composerImpl, 0
                    )
                    composerImpl.startReplaceGroup(-852899226)
                    var footerConstraints = composerImpl.rememberedValue()
                    if (footerConstraints === empty) {
                        // SPREAD_OUTSIDE pins the footer to the parent's bottom with spread width,
                        // mirroring the header at the top.
                        footerConstraints = ConstraintSpreadLambda.SPREAD_OUTSIDE
                        composerImpl.updateRememberedValue(footerConstraints)
                    }
                    val footerBlock = footerConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    ContentCards.footer(with(modifier) { emptyModifier.constrainAs(footerRef, footerBlock) }, info, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                    // Comparing with the hash taken before reset() shows whether this pass changed
                    // the scope's helpers. Only then is onClick handed to ComposeCalls.sideEffect.
                    if (modifier.helpersHashCode != helpersHash) {
                        ComposeCalls.sideEffect(onClick, composerImpl, 0)
                    }
                }
            }
            1 -> {
                if ((changed and 3) == 2 && (composer as GroupComposer).skipping) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.value = kotlin.Unit
                    val helpersHash = modifier.helpersHashCode
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    composerImpl.startReplaceGroup(1308254255)
                    val refScope = modifier
                    // iconRef is created whether or not an icon is drawn below, and the text's
                    // block links to it in both cases.
                    val iconRef = refScope.createRef()
                    val textRef = refScope.createRef()
                    val switchRef = refScope.createRef()
                    // Here contentCallback holds the OptionItem and contentData the switch
                    // callback, the reverse of their roles in variant 0.
                    val option = contentCallback as OptionItem
                    val iconType = option.type
                    // A null type gives slot -1; otherwise SLOTS is indexed by the type's ordinal.
                    // Only slots 1, 2 and 3 select a drawable. For slot -1 or any other value,
                    // iconRes is null and no icon is emitted.
                    val iconSlot = if (iconType == null) -1 else OptionTypeMappings.SLOTS[iconType.ordinal]
                    val iconRes: Int? = if (iconSlot != 1) {
                        if (iconSlot != 2) {
                            if (iconSlot != 3) null else 2131231555
                        } else {
                            2131231508
                        }
                    } else {
                        2131231201
                    }
                    // The group is opened whether or not iconRes is null, so the slot table keeps
                    // the same shape when the option's type changes between passes.
                    composerImpl.startReplaceGroup(2120412068)
                    if (iconRes != null) {
                        val painter = PainterResources.painter(composerImpl, iconRes)
                        val tint = ColorResources.color(composerImpl, 2131100012)
                        composerImpl.startReplaceGroup(879607269)
                        var iconConstraints = composerImpl.rememberedValue()
                        if (iconConstraints === empty) {
                            // Remembered once with no change check, so the first block stored
                            // stays in this slot on later passes.
                            iconConstraints = SwitchRowConstraints.ICON
                            composerImpl.updateRememberedValue(iconConstraints)
                        }
                        val iconBlock = iconConstraints as Function1<ConstraintScope, kotlin.Unit>
                        composerImpl.endReplaceGroup()
                        ComposeCalls.icon(painter, null, with(modifier) { emptyModifier.constrainAs(iconRef, iconBlock) }, tint, composerImpl, 48, 0)
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(2120424170)
                    // Same pattern as the card body: both changed() calls always run, and the
                    // block is rebuilt when iconRef or switchRef changes.
                    val refsChanged = composerImpl.changed(iconRef) or composerImpl.changed(switchRef)
                    var textConstraints = composerImpl.rememberedValue()
                    if (refsChanged || textConstraints === empty) {
                        // Variant 1 places the text column between the icon's end and the switch's
                        // start, with 16 dp on each side and spread width. Its top and bottom link
                        // to the parent.
                        textConstraints = ConstraintAnchorLambda(iconRef, switchRef, 1)
                        composerImpl.updateRememberedValue(textConstraints)
                    }
                    val textBlock = textConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    val columnModifier = with(modifier) { emptyModifier.constrainAs(textRef, textBlock) }
                    // Top arrangement with Start alignment stacks title, a 4 dp spacer and
                    // subtitle from the top, each aligned to the column's start.
                    val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composerImpl, 0)
                    // The content lambda ignores its own parameters and emits through
                    // composerImpl, captured from the enclosing scope.
                    ComposeCalls.layout(columnModifier, measurePolicy, { _: Composer, _: Int ->
                    composerImpl.startReplaceGroup(879619436)
                    val textType = option.type
                    var title = option.title
                    if (title == null) {
                        // Without an explicit title, a default one is picked by the option's type.
                        val context = composerImpl.consume(LocalContext) as Context
                        // Uses the same slot mapping as the icon. A type whose slot is 1, 2 or 3
                        // gets a default title string; any other type, or a null type, leaves
                        // title null.
                        val titleSlot = if (textType == null) -1 else OptionTypeMappings.SLOTS[textType.ordinal]
                        title = if (titleSlot != 1) {
                            if (titleSlot != 2) {
                                if (titleSlot != 3) null else context.getString(2131952308)
                            } else {
                                context.getString(2131951841)
                            }
                        } else {
                            context.getString(2131952625)
                        }
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(879622074)
                    // With a null title the Text is skipped, but the spacer below is still
                    // emitted. An option with neither title nor subtitle yields a column holding
                    // only the 4 dp spacer.
                    if (title != null) {
                        val titleStyle = (composerImpl.consume(TypeScales.LOCAL) as TypeScale).titleStyle
                        ComposeCalls.text(
                            title, null, ColorResources.color(composerImpl, 2131099749), 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, titleStyle, composerImpl, 0, 0, 65530
                        )
                    }
                    composerImpl.endReplaceGroup()
                    Spacers.spacer(composerImpl, emptyModifier.height(4f.dp))
                    composerImpl.startReplaceGroup(879629492)
                    var subtitle = option.subtitle
                    if (subtitle == null) {
                        val context = composerImpl.consume(LocalContext) as Context
                        // Subtitles follow the same slot rule, each slot mapping to its own
                        // string, whether or not a title was given.
                        val subtitleSlot = if (textType != null) OptionTypeMappings.SLOTS[textType.ordinal] else -1
                        subtitle = if (subtitleSlot != 1)
                            if (subtitleSlot != 2) if (subtitleSlot != 3) null else context.getString(2131952306)
                            else context.getString(2131951839) else context.getString(2131952624)
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(879632383)
                    if (subtitle != null) {
                        val subtitleStyle = (composerImpl.consume(TypeScales.LOCAL) as TypeScale).subtitleStyle
                        ComposeCalls.text(
                            subtitle, null, ColorResources.color(composerImpl, 2131099751), 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, subtitleStyle, composerImpl, 0, 0, 65530
                        )
                    }
                    composerImpl.endReplaceGroup()
                    }, composerImpl, 0)
                    // checked drives both the switch state and its thumb content.
                    // SwitchRowContent.THUMB is passed only while checked; null leaves the
                    // unchecked thumb empty.
                    val checked = option.checked
                    val thumbContent = if (checked) SwitchRowContent.THUMB else null
                    // Checked and unchecked thumbs read one colour resource, as do the unchecked
                    // track and the unchecked border.
                    val checkedThumb = ColorResources.color(composerImpl, 2131099701)
                    val checkedTrack = ColorResources.color(composerImpl, 2131099668)
                    val uncheckedTrack = ColorResources.color(composerImpl, 2131099698)
                    val uncheckedThumb = ColorResources.color(composerImpl, 2131099701)
                    val uncheckedBorder = ColorResources.color(composerImpl, 2131099698)
                    // Transparent fills both the checked and the disabled-checked border slots of
                    // the palette, so checked states draw no border.
                    val transparent = Color.Transparent
                    val baseSize = SwitchTokens.BASE
                    // tokenColor n is ColorSchemeKeyTokens' unboxed enum (ordinal + 1): 11/18/35/39 as SwitchDefaults reads them.
                    val checkedIcon = composerImpl.consume(LocalColorScheme).onPrimaryContainer
                    val uncheckedIcon = composerImpl.consume(LocalColorScheme).surfaceContainerHighest
                    // At alpha 1.0, compositeOver returns the top colour unchanged, so the
                    // disabled checked thumb is the colour scheme's surface.
                    val disabledThumbBase = composerImpl.consume(LocalColorScheme).surface.copy(alpha = 1.0f)
                    val paletteLocal = LocalColorScheme
                    val disabledCheckedThumb = disabledThumbBase.compositeOver(composerImpl.consume(paletteLocal).surface)
                    // Each disabled colour flattens a translucent token onto surface. For example,
                    // onSurface at alpha 0.12 over an opaque surface gives a solid colour 12% of
                    // the way from surface to onSurface.
                    val disabledCheckedTrack = composerImpl.consume(LocalColorScheme).onSurface.copy(alpha = 0.12f).compositeOver(composerImpl.consume(paletteLocal).surface)
                    val disabledCheckedIcon = composerImpl.consume(LocalColorScheme).onSurface.copy(alpha = 0.38f).compositeOver(composerImpl.consume(paletteLocal).surface)
                    val disabledUncheckedThumb = composerImpl.consume(LocalColorScheme).onSurface.copy(alpha = 0.38f).compositeOver(composerImpl.consume(paletteLocal).surface)
                    val disabledUncheckedTrack = composerImpl.consume(LocalColorScheme).surfaceContainerHighest.copy(alpha = 0.12f).compositeOver(composerImpl.consume(paletteLocal).surface)
                    val disabledUncheckedBorder = composerImpl.consume(LocalColorScheme).onSurface.copy(alpha = 0.12f).compositeOver(composerImpl.consume(paletteLocal).surface)
                    val disabledUncheckedIcon = composerImpl.consume(LocalColorScheme).surfaceContainerHighest.copy(alpha = 0.38f).compositeOver(composerImpl.consume(paletteLocal).surface)
                    // Arguments follow SwitchColors' order, sixteen in all: thumb, track, border
                    // and icon for checked, then unchecked, disabled checked and disabled
                    // unchecked.
                    val palette = SwitchPalette(
                        checkedThumb, checkedTrack, transparent, checkedIcon, uncheckedThumb, uncheckedTrack, uncheckedBorder, uncheckedIcon,
                        disabledCheckedThumb, disabledCheckedTrack, transparent, disabledCheckedIcon, disabledUncheckedThumb,
                        disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon
                    )
                    composerImpl.startReplaceGroup(2120483586)
                    var switchConstraints = composerImpl.rememberedValue()
                    if (switchConstraints === empty) {
                        switchConstraints = SwitchRowConstraints.SWITCH
                        composerImpl.updateRememberedValue(switchConstraints)
                    }
                    val switchBlock = switchConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    val switchModifier = with(modifier) { emptyModifier.constrainAs(switchRef, switchBlock) }
                    composerImpl.startReplaceGroup(2120452160)
                    val onToggle = contentData as Function2<*, *, *>?
                    val toggleChanged = composerImpl.changed(onToggle) or composerImpl.changed(option)
                    var toggle = composerImpl.rememberedValue()
                    // The toggle wrapper captures both onToggle and the option, so it is rebuilt
                    // when either changes. A null onToggle is passed into it as is.
                    if (toggleChanged || toggle === empty) {
                        toggle = CheckedChangeLambda(6, onToggle, option)
                        composerImpl.updateRememberedValue(toggle)
                    }
                    val onCheckedChange = toggle as Function1<Boolean, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    ComposeCalls.switch(checked, onCheckedChange, switchModifier, thumbContent, false, palette, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                    if (modifier.helpersHashCode != helpersHash) {
                        ComposeCalls.sideEffect(onClick, composerImpl, 0)
                    }
                }
            }
            2 -> {
                if ((changed and 3) == 2 && (composer as GroupComposer).skipping) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.value = kotlin.Unit
                    val helpersHash = modifier.helpersHashCode
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    composerImpl.startReplaceGroup(1452941982)
                    val refScope = modifier
                    val iconRef = refScope.createRef()
                    val titleRef = refScope.createRef()
                    val endRef = refScope.createRef()
                    // The icon and the end box take their size from the same dimension resource,
                    // so the items on both sides of the title match in size.
                    val iconModifier = emptyModifier.size(Spacers.dimension(composerImpl, 2131165208).dp)
                    composerImpl.startReplaceGroup(1016704474)
                    val onIconClick = contentCallback as Function0<kotlin.Unit>?
                    val clickChanged = composerImpl.changed(onIconClick)
                    var click = composerImpl.rememberedValue()
                    // onIconClick may be null. The ClickLambda wrapper is rebuilt whenever the
                    // callback changes, so a new lambda from the caller is picked up on the next
                    // pass.
                    if (clickChanged || click === empty) {
                        click = ClickLambda(0, onIconClick)
                        composerImpl.updateRememberedValue(click)
                    }
                    val clickHandler = click as Function0<kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    // clickable is applied after size, so the click area matches the sized icon;
                    // constrainAs is layered on top of both.
                    val clickableIcon = iconModifier.clickable(onClick = clickHandler)
                    composerImpl.startReplaceGroup(1016706374)
                    var iconConstraints = composerImpl.rememberedValue()
                    if (iconConstraints === empty) {
                        iconConstraints = HeaderConstraints.ICON
                        composerImpl.updateRememberedValue(iconConstraints)
                    }
                    val iconBlock = iconConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    val constrainedIcon = with(modifier) { clickableIcon.constrainAs(iconRef, iconBlock) }
                    ComposeCalls.icon(PainterResources.painter(composerImpl, 2131231181), null, constrainedIcon, ColorResources.color(composerImpl, 2131099723), composerImpl, 48, 0)
                    composerImpl.startReplaceGroup(1016716708)
                    val refsChanged = composerImpl.changed(iconRef) or composerImpl.changed(endRef)
                    var titleConstraints = composerImpl.rememberedValue()
                    if (refsChanged || titleConstraints === empty) {
                        // Variant 2 links the title between the icon's end and the end box's
                        // start, with no margin or width tag. Its top and bottom link to the
                        // parent.
                        titleConstraints = ConstraintAnchorLambda(iconRef, endRef, 2)
                        composerImpl.updateRememberedValue(titleConstraints)
                    }
                    val titleBlock = titleConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    val titleModifier = with(modifier) { emptyModifier.constrainAs(titleRef, titleBlock) }
                    val headerStyle = UiHelpers.headerStyle(composerImpl)
                    val alignment = TextAlign.Center
                    // contentData must be a non-null String here; anything else throws at the
                    // cast.
                    ComposeCalls.text(
                        contentData as String, titleModifier, Color.Unspecified, 0L, null, null, 0L, null, alignment, 0L, 0, false, 0, 0, headerStyle, composerImpl, 0, 0,
                        65020
                    )
                    val endModifier = emptyModifier.size(Spacers.dimension(composerImpl, 2131165208).dp)
                    composerImpl.startReplaceGroup(1016728130)
                    var endConstraints = composerImpl.rememberedValue()
                    if (endConstraints === empty) {
                        endConstraints = HeaderConstraints.END_BOX
                        composerImpl.updateRememberedValue(endConstraints)
                    }
                    val endBlock = endConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.endReplaceGroup()
                    // The box has no content and only reserves space as the anchor for the title's
                    // end edge.
                    ComposeCalls.box(with(modifier) { endModifier.constrainAs(endRef, endBlock) }, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                    if (modifier.helpersHashCode != helpersHash) {
                        ComposeCalls.sideEffect(onClick, composerImpl, 0)
                    }
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as GroupComposer).skipping) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.value = kotlin.Unit
                    val helpersHash = modifier.helpersHashCode
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    composerImpl.startReplaceGroup(122503399)
                    val refScope = modifier
                    // Only two refs are created. The title's block captures listRef, while the
                    // list's block is a shared instance.
                    val titleRef = refScope.createRef()
                    val listRef = refScope.createRef()
                    val section = contentCallback as SectionModel
                    composerImpl.startReplaceGroup(1666521433)
                    val title = section.title
                    // With a null title, neither the text nor its constraint block is created,
                    // though the surrounding group is still opened and closed.
                    if (title != null) {
                        // The title style is built inline from a colour resource, 20 sp and the
                        // HEADING weight.
                        val titleAppearance = TextAppearance(ColorResources.color(composerImpl, 2131100579), 20.sp, FontWeights.HEADING)
                        composerImpl.startReplaceGroup(-233508545)
                        val listRefChanged = composerImpl.changed(listRef)
                        var titleConstraints = composerImpl.rememberedValue()
                        // RefConstraintLambda captures listRef, so the remembered block is
                        // replaced whenever listRef changes.
                        if (listRefChanged || titleConstraints === empty) {
                            titleConstraints = RefConstraintLambda(listRef, 5)
                            composerImpl.updateRememberedValue(titleConstraints)
                        }
                        val titleBlock = titleConstraints as Function1<ConstraintScope, kotlin.Unit>
                        composerImpl.endReplaceGroup()
                        ComposeCalls.text(
                            title, with(modifier) { emptyModifier.constrainAs(titleRef, titleBlock) }, Color.Unspecified, 0L, null, null, 0L, null, TextAlign.Start, 0L, 0,
                            false, 1, 0, titleAppearance, composerImpl, 0, 3072, 56828
                        )
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(1666536758)
                    val items = section.items
                    // A null items list skips the chip list entirely; a title, if present, still
                    // links to listRef.
                    if (items != null) {
                        composerImpl.startReplaceGroup(-233497870)
                        var listConstraints = composerImpl.rememberedValue()
                        if (listConstraints === empty) {
                            listConstraints = ChipConstraints.LIST
                            composerImpl.updateRememberedValue(listConstraints)
                        }
                        val listBlock = listConstraints as Function1<ConstraintScope, kotlin.Unit>
                        composerImpl.endReplaceGroup()
                        // contentData is cast to a nullable Function1, so a section without a chip
                        // callback is accepted.
                        ChipLists.chipList(0, composerImpl, with(modifier) { emptyModifier.constrainAs(listRef, listBlock) }, items, contentData as Function1<Any?, kotlin.Unit>?)
                    }
                    composerImpl.endReplaceGroup()
                    // Closes the branch's outer group before the helpers hash check, as the other
                    // branches do.
                    composerImpl.endReplaceGroup()
                    if (modifier.helpersHashCode != helpersHash) {
                        ComposeCalls.sideEffect(onClick, composerImpl, 0)
                    }
                }
            }
        }
    }
}
