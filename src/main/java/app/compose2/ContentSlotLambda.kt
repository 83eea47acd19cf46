package app.compose2

import alignment.TextAlignment
import android.content.Context
import cards.ContentCards
import chips.ChipConstraints
import constraint.ConstraintScope
import constraint.SemanticsModifiers
import constraintlambda.RefConstraintLambda
import content.ContentModel
import font.FontWeights
import graphics.AlphaColor
import graphics.ColorMath
import header.ClickLambda
import header.HeaderConstraints
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.Boxes
import layout.ColumnPolicies
import layout.Spacers
import listing.ChipLists
import mapping.OptionTypeMappings
import material.ColorPalette
import material.ColorScheme
import layout.ComposeCalls
import material.SwitchPalette
import material.TypeScale
import material.TypeScales
import node.NodeSetters
import option.OptionItem
import res.ColorResources
import res.DimenResources
import res.PainterResources
import runtime.ComposeOps
import runtime.ComposeSentinels
import runtime.Composer
import runtime.GroupComposer
import app.json.MutableStateHolder
import section.SectionModel
import switchrow.SwitchRowConstraints
import switchrow.SwitchRowContent
import app.typography.TextAppearance
import toggle.CheckedChangeLambda
import tokens.SwitchTokens
import typography.UiHelpers
import app.ui.levels.AlignmentConstants
import app.ui.levels.ModifierMaterializer
import app.ui.levels.ModifierRoot
import units.Units

/**
 * Variant 0 draws a header, body and footer card; 1 draws a switch row; 2 draws a header bar; any
 * other value draws a titled chip section. The meaning of contentCallback and contentData depends
 * on the variant, and each branch casts them to its own types.
 */
class ContentSlotLambda(
    val recomposeState: MutableStateHolder,
    val modifier: SemanticsModifiers, val onClick: Function0<kotlin.Unit>, val contentCallback: Any?, val contentData: Any?,
    val variant: Int
) : Lambda<kotlin.Unit>(2), Function2<Composer, Int, kotlin.Unit> {

    /**
     * This constructor always builds variant 0, so contentCallback becomes the body's callback and
     * contentData the card model.
     */
    constructor(
        recomposeState: MutableStateHolder,
        modifier: SemanticsModifiers,
        onClick: Function0<kotlin.Unit>,
        contentData: ContentModel,
        contentCallback: Function0<kotlin.Unit>
    ) : this(recomposeState, modifier, onClick, contentCallback, contentData, 0)

    override operator fun invoke(composer: Composer, changed: Int) {
        val emptyModifier = ModifierRoot.EMPTY
        val empty = ComposeSentinels.EMPTY
        when (variant) {
            0 -> {
                // The low two bits of changed equal 2 only when nothing changed; even then the
                // group is skipped only if the composer allows it.
                if ((changed and 3) == 2 && (composer as GroupComposer).canSkip()) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    // Writing the state on every composition lets later reads of it schedule a
                    // recomposition of this slot.
                    recomposeState.setValue(kotlin.Unit)
                    // The hash is saved before reset so the end of the branch can tell whether the
                    // helpers changed while children were composed. If they did, onClick runs as a
                    // side effect.
                    val helpersHash = modifier.helpersHash
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    // Every startReplaceGroup has a matching end, and the keys are fixed per call
                    // site. Reordering or dropping a pair mismatches the slot table.
                    composerImpl.startReplaceGroup(-670815328)
                    val refScope = modifier.references().scope as SemanticsModifiers
                    val headerRef = refScope.createRef()
                    val bodyRef = refScope.createRef()
                    val footerRef = refScope.createRef()
                    composerImpl.startReplaceGroup(-852919840)
                    var headerConstraints = composerImpl.rememberedValue()
                    // Identity against the empty sentinel marks a first composition; the shared
                    // constant is stored once and then reused.
                    if (headerConstraints === empty) {
                        headerConstraints = ConstraintSpreadLambda.SPREAD_INSIDE
                        composerImpl.updateRememberedValue(headerConstraints)
                    }
                    val headerBlock = headerConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    val headerModifier = SemanticsModifiers.constrainAs(emptyModifier, headerRef, headerBlock)
                    val content = contentData as ContentModel
                    val info = content.info
                    ContentCards.header(headerModifier, info, composerImpl, 0)
                    composerImpl.startReplaceGroup(-852910923)
                    // Both refs are checked without short-circuiting so the composer records each.
                    // The body block captures them, so it is rebuilt when either ref changes.
                    val refsChanged = composerImpl.changed(headerRef) or composerImpl.changed(footerRef)
                    var bodyConstraints = composerImpl.rememberedValue()
                    if (refsChanged || bodyConstraints === empty) {
                        bodyConstraints = ConstraintAnchorLambda(headerRef, footerRef, 0)
                        composerImpl.updateRememberedValue(bodyConstraints)
                    }
                    val bodyBlock = bodyConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    ContentCards.body(
                        SemanticsModifiers.constrainAs(emptyModifier, bodyRef, bodyBlock), content,
                        contentCallback as Function0<kotlin.Unit>?, composerImpl, 0
                    )
                    composerImpl.startReplaceGroup(-852899226)
                    var footerConstraints = composerImpl.rememberedValue()
                    if (footerConstraints === empty) {
                        footerConstraints = ConstraintSpreadLambda.SPREAD_OUTSIDE
                        composerImpl.updateRememberedValue(footerConstraints)
                    }
                    val footerBlock = footerConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    ContentCards.footer(SemanticsModifiers.constrainAs(emptyModifier, footerRef, footerBlock), info, composerImpl, 0)
                    composerImpl.end(false)
                    if (modifier.helpersHash != helpersHash) {
                        ComposeOps.sideEffect(onClick, composerImpl)
                    }
                }
            }
            1 -> {
                if ((changed and 3) == 2 && (composer as GroupComposer).canSkip()) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.setValue(kotlin.Unit)
                    val helpersHash = modifier.helpersHash
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    composerImpl.startReplaceGroup(1308254255)
                    val refScope = modifier.references().scope as SemanticsModifiers
                    val iconRef = refScope.createRef()
                    val textRef = refScope.createRef()
                    val switchRef = refScope.createRef()
                    val option = contentCallback as OptionItem
                    val iconType = option.type
                    // A null type gives -1, so iconRes stays null and no icon is drawn. The slot
                    // table maps each type's ordinal to 1, 2 or 3, and any other value also leaves
                    // iconRes null.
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
                    composerImpl.startReplaceGroup(2120412068)
                    if (iconRes != null) {
                        val painter = PainterResources.painter(composerImpl, iconRes)
                        val tint = ColorResources.color(composerImpl, 2131100012)
                        composerImpl.startReplaceGroup(879607269)
                        var iconConstraints = composerImpl.rememberedValue()
                        if (iconConstraints === empty) {
                            iconConstraints = SwitchRowConstraints.ICON
                            composerImpl.updateRememberedValue(iconConstraints)
                        }
                        val iconBlock = iconConstraints as Function1<ConstraintScope, kotlin.Unit>
                        composerImpl.end(false)
                        ComposeCalls.icon(painter, null, SemanticsModifiers.constrainAs(emptyModifier, iconRef, iconBlock), tint, composerImpl, 48, 0)
                    }
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(2120424170)
                    // The text column sits between the icon and the switch. When there is no icon,
                    // iconRef is still created but never constrained.
                    val refsChanged = composerImpl.changed(iconRef) or composerImpl.changed(switchRef)
                    var textConstraints = composerImpl.rememberedValue()
                    if (refsChanged || textConstraints === empty) {
                        textConstraints = ConstraintAnchorLambda(iconRef, switchRef, 1)
                        composerImpl.updateRememberedValue(textConstraints)
                    }
                    val textBlock = textConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    val columnModifier = SemanticsModifiers.constrainAs(emptyModifier, textRef, textBlock)
                    val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.VERTICAL, AlignmentConstants.COLUMN_ALIGNMENT, composerImpl, 0)
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composerImpl, columnModifier)
                    val nodeFactory = NodeSetters.CONSTRUCTOR
                    // While inserting, the node is created; on recomposition the existing one is
                    // reused. Either way the setters below apply the measure policy, locals and
                    // modifier.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeOps.set(composerImpl, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
                    ComposeOps.set(composerImpl, localMap, NodeSetters.SET_LOCALS)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    // The key hash is written only on insert or when the remembered one differs,
                    // which avoids redundant node updates.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    ComposeOps.set(composerImpl, materialized, NodeSetters.SET_MODIFIER)
                    composerImpl.startReplaceGroup(879619436)
                    val textType = option.type
                    var title = option.title
                    if (title == null) {
                        // Without an explicit title, a default one is picked by the option's type.
                        val context = composerImpl.consume(androidx.compose.ui.platform.T_2.b) as Context
                        // This uses the same slot mapping as the icon, so a type without slot 1 to
                        // 3 and without a title shows no title.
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
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(879622074)
                    if (title != null) {
                        val titleStyle = (composerImpl.consume(TypeScales.LOCAL) as TypeScale).titleStyle
                        ComposeCalls.text(
                            title, null, ColorResources.color(composerImpl, 2131099749), 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, titleStyle, composerImpl, 0, 0, 65530
                        )
                    }
                    composerImpl.end(false)
                    // This puts a 4-unit gap between title and subtitle, and it is kept even when
                    // either text is absent.
                    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.c_2.d(emptyModifier, 4f))
                    composerImpl.startReplaceGroup(879629492)
                    var subtitle = option.subtitle
                    if (subtitle == null) {
                        val context = composerImpl.consume(androidx.compose.ui.platform.T_2.b) as Context
                        // With no subtitle given, the default is picked by the same slot rule as
                        // the title.
                        val subtitleSlot = if (textType != null) OptionTypeMappings.SLOTS[textType.ordinal] else -1
                        subtitle = if (subtitleSlot != 1)
                            if (subtitleSlot != 2) if (subtitleSlot != 3) null else context.getString(2131952306)
                            else context.getString(2131951839) else context.getString(2131952624)
                    }
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(879632383)
                    if (subtitle != null) {
                        val subtitleStyle = (composerImpl.consume(TypeScales.LOCAL) as TypeScale).subtitleStyle
                        ComposeCalls.text(
                            subtitle, null, ColorResources.color(composerImpl, 2131099751), 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, subtitleStyle, composerImpl, 0, 0, 65530
                        )
                    }
                    composerImpl.end(false)
                    // true closes the node group opened by startReusableNode, unlike the plain
                    // group ends.
                    composerImpl.end(true)
                    val checked = option.checked
                    // The thumb content is shown only while the option is checked.
                    val thumbContent = if (checked) SwitchRowContent.THUMB else null
                    val checkedThumb = ColorResources.color(composerImpl, 2131099701)
                    val checkedTrack = ColorResources.color(composerImpl, 2131099668)
                    val uncheckedTrack = ColorResources.color(composerImpl, 2131099698)
                    val uncheckedThumb = ColorResources.color(composerImpl, 2131099701)
                    val uncheckedBorder = ColorResources.color(composerImpl, 2131099698)
                    val transparent = AlphaColor.TRANSPARENT
                    val baseSize = SwitchTokens.BASE
                    val checkedIcon = ColorScheme.tokenColor(composerImpl, 11)
                    val uncheckedIcon = ColorScheme.tokenColor(composerImpl, 39)
                    // Each disabled colour is a token at reduced alpha composited over the palette
                    // base, giving opaque colours. For example, the track tokens use alpha 0.12
                    // and the icon and thumb tokens use 0.38.
                    val disabledThumbBase = AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 35), 1.0f)
                    val paletteLocal = ColorScheme.LOCAL_PALETTE
                    val disabledCheckedThumb = ColorMath.compositeOver(disabledThumbBase, (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
                    val disabledCheckedTrack = ColorMath.compositeOver(AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 18), 0.12f), (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
                    val disabledCheckedIcon = ColorMath.compositeOver(AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 18), 0.38f), (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
                    val disabledUncheckedThumb = ColorMath.compositeOver(AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 18), 0.38f), (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
                    val disabledUncheckedTrack = ColorMath.compositeOver(AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 39), 0.12f), (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
                    val disabledUncheckedBorder = ColorMath.compositeOver(AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 18), 0.12f), (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
                    val disabledUncheckedIcon = ColorMath.compositeOver(AlphaColor.withAlpha(ColorScheme.tokenColor(composerImpl, 39), 0.38f), (composerImpl.consume(paletteLocal) as ColorPalette).baseColor)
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
                    composerImpl.end(false)
                    val switchModifier = SemanticsModifiers.constrainAs(emptyModifier, switchRef, switchBlock)
                    composerImpl.startReplaceGroup(2120452160)
                    val onToggle = contentData as Function2<*, *, *>?
                    val toggleChanged = composerImpl.changed(onToggle) or composerImpl.changed(option)
                    var toggle = composerImpl.rememberedValue()
                    if (toggleChanged || toggle === empty) {
                        toggle = CheckedChangeLambda(6, onToggle, option)
                        composerImpl.updateRememberedValue(toggle)
                    }
                    val onCheckedChange = toggle as Function1<Boolean, kotlin.Unit>
                    composerImpl.end(false)
                    // The false argument is passed to the switch for every row.
                    androidx.compose.material3.a_2.a(checked, onCheckedChange, switchModifier, thumbContent, false, palette, composerImpl, 0)
                    composerImpl.end(false)
                    if (modifier.helpersHash != helpersHash) {
                        ComposeOps.sideEffect(onClick, composerImpl)
                    }
                }
            }
            2 -> {
                if ((changed and 3) == 2 && (composer as GroupComposer).canSkip()) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.setValue(kotlin.Unit)
                    val helpersHash = modifier.helpersHash
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    composerImpl.startReplaceGroup(1452941982)
                    val refScope = modifier.references().scope as SemanticsModifiers
                    val iconRef = refScope.createRef()
                    val titleRef = refScope.createRef()
                    val endRef = refScope.createRef()
                    // The icon and the end box use the same dimension, so the title centred
                    // between them stays centred.
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(emptyModifier, DimenResources.dimen(composerImpl, 2131165208))
                    composerImpl.startReplaceGroup(1016704474)
                    val onIconClick = contentCallback as Function0<kotlin.Unit>?
                    val clickChanged = composerImpl.changed(onIconClick)
                    var click = composerImpl.rememberedValue()
                    if (clickChanged || click === empty) {
                        click = ClickLambda(0, onIconClick)
                        composerImpl.updateRememberedValue(click)
                    }
                    val clickHandler = click as Function0<kotlin.Unit>
                    composerImpl.end(false)
                    // Clickability is applied before constraints, so the constrained element is
                    // the clickable one.
                    val clickableIcon = androidx.compose.foundation.a_2.e(iconModifier, false, null, clickHandler, 7)
                    composerImpl.startReplaceGroup(1016706374)
                    var iconConstraints = composerImpl.rememberedValue()
                    if (iconConstraints === empty) {
                        iconConstraints = HeaderConstraints.ICON
                        composerImpl.updateRememberedValue(iconConstraints)
                    }
                    val iconBlock = iconConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    val constrainedIcon = SemanticsModifiers.constrainAs(clickableIcon, iconRef, iconBlock)
                    ComposeCalls.icon(PainterResources.painter(composerImpl, 2131231181), null, constrainedIcon, ColorResources.color(composerImpl, 2131099723), composerImpl, 48, 0)
                    composerImpl.startReplaceGroup(1016716708)
                    val refsChanged = composerImpl.changed(iconRef) or composerImpl.changed(endRef)
                    var titleConstraints = composerImpl.rememberedValue()
                    if (refsChanged || titleConstraints === empty) {
                        titleConstraints = ConstraintAnchorLambda(iconRef, endRef, 2)
                        composerImpl.updateRememberedValue(titleConstraints)
                    }
                    val titleBlock = titleConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    val titleModifier = SemanticsModifiers.constrainAs(emptyModifier, titleRef, titleBlock)
                    val headerStyle = UiHelpers.headerStyle(composerImpl)
                    val alignment = TextAlignment(3)
                    ComposeCalls.text(
                        contentData as String?, titleModifier, 0L, 0L, null, null, 0L, null, alignment, 0L, 0, false, 0, 0, headerStyle, composerImpl, 0, 0,
                        65020
                    )
                    val endModifier = androidx.compose.foundation.layout.c_2.k(emptyModifier, DimenResources.dimen(composerImpl, 2131165208))
                    composerImpl.startReplaceGroup(1016728130)
                    var endConstraints = composerImpl.rememberedValue()
                    if (endConstraints === empty) {
                        endConstraints = HeaderConstraints.END_BOX
                        composerImpl.updateRememberedValue(endConstraints)
                    }
                    val endBlock = endConstraints as Function1<ConstraintScope, kotlin.Unit>
                    composerImpl.end(false)
                    // The empty box only reserves the end slot as the title's end anchor.
                    Boxes.box(SemanticsModifiers.constrainAs(endModifier, endRef, endBlock), composerImpl, 0)
                    composerImpl.end(false)
                    if (modifier.helpersHash != helpersHash) {
                        ComposeOps.sideEffect(onClick, composerImpl)
                    }
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as GroupComposer).canSkip()) {
                    (composer as GroupComposer).skipToGroupEnd()
                } else {
                    recomposeState.setValue(kotlin.Unit)
                    val helpersHash = modifier.helpersHash
                    modifier.reset()
                    val composerImpl = composer as GroupComposer
                    composerImpl.startReplaceGroup(122503399)
                    val refScope = modifier.references().scope as SemanticsModifiers
                    val titleRef = refScope.createRef()
                    val listRef = refScope.createRef()
                    val section = contentCallback as SectionModel
                    composerImpl.startReplaceGroup(1666521433)
                    val title = section.title
                    // A null title skips both the text and its constraints; listRef is still
                    // created.
                    if (title != null) {
                        val titleAppearance = TextAppearance(ColorResources.color(composerImpl, 2131100579), Units.sp(20), FontWeights.HEADING)
                        composerImpl.startReplaceGroup(-233508545)
                        // The title block captures listRef and is rebuilt when it changes.
                        val listRefChanged = composerImpl.changed(listRef)
                        var titleConstraints = composerImpl.rememberedValue()
                        if (listRefChanged || titleConstraints === empty) {
                            titleConstraints = RefConstraintLambda(listRef, 5)
                            composerImpl.updateRememberedValue(titleConstraints)
                        }
                        val titleBlock = titleConstraints as Function1<ConstraintScope, kotlin.Unit>
                        composerImpl.end(false)
                        ComposeCalls.text(
                            title, SemanticsModifiers.constrainAs(emptyModifier, titleRef, titleBlock), 0L, 0L, null, null, 0L, null, TextAlignment(5), 0L, 0,
                            false, 1, 0, titleAppearance, composerImpl, 0, 3072, 56828
                        )
                    }
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(1666536758)
                    val items = section.items
                    // A null item list draws no chips; contentData is passed as the chip click
                    // callback and may be null.
                    if (items != null) {
                        composerImpl.startReplaceGroup(-233497870)
                        var listConstraints = composerImpl.rememberedValue()
                        if (listConstraints === empty) {
                            listConstraints = ChipConstraints.LIST
                            composerImpl.updateRememberedValue(listConstraints)
                        }
                        val listBlock = listConstraints as Function1<ConstraintScope, kotlin.Unit>
                        composerImpl.end(false)
                        ChipLists.chipList(0, composerImpl, SemanticsModifiers.constrainAs(emptyModifier, listRef, listBlock), items, contentData as Function1<Any?, kotlin.Unit>?)
                    }
                    composerImpl.end(false)
                    composerImpl.end(false)
                    if (modifier.helpersHash != helpersHash) {
                        ComposeOps.sideEffect(onClick, composerImpl)
                    }
                }
            }
        }
    }
}
