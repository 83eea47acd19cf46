/*
 * Holds the composable body for two kinds of content, and each constructor fixes which kind it is.
 * Kind 0 draws a rounded counter badge: the source model's style picks its colors and the text
 * field gives its text. Kind 1 places a receipt block inside a ConstraintLayout scope and adds
 * shadows outside night mode. The six generic fields hold different types for each kind, so every
 * cast in invoke must match the constructor that set kind. Both paths skip all work when Compose
 * reports unchanged input and the composer is skipping, and they cache derived values in
 * remembered slots keyed on their inputs.
 */
package app.ui.compose3;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.chat.model2.AppUtils;
import app.compose.ChatMessageFunction;
import app.compose2.ConstraintAnchorLambda;
import app.counter.CounterSize;
import app.counter.CounterUiModel;
import app.shadow3.ShadowParams;
import app.sheet.ColorTheme;
import app.text2.CommonHelpers;
import app.timer.DensityWrapper;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import app.ui.dialog.ViewUtils;

import border.BorderModifiers;

import cells.BundleUtils;

import color.AlphaColor;
import color.ColorValue;

import androidx.constraintlayout.compose.ConstraintLayoutScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;

import effects.ShadowModifiers;

import androidx.compose.ui.draw.ClipKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import reader.ReaderUtils;

import receipt.model.ReceiptDialogUiModel;

import runtime.ComposeSentinels;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import androidx.compose.ui.semantics.SemanticsModifierKt;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

import textlayout.TextMeasureResult;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextMeasurerHelperKt;
import androidx.compose.ui.text.TextStyle;

import unit.Density;
import unit.Dp;

public final class StyledComposeLambda implements Function2 {
    public final int kind;
    /**
     * Kind 0 stores the counter model whose style picks the color pair here, and kind 1 stores the
     * ConstraintLayoutScope used to constrain the receipt.
     */
    public final Object source;
    /**
     * Kind 0 stores the counter model whose size sets the badge dimension, and kind 1 stores the
     * reference that is constrained in the scope.
     */
    public final Object style;
    /**
     * Kind 0 stores the badge text as a String, and kind 1 stores the first reference captured by
     * the constraint block.
     */
    public final Object text;
    /**
     * Kind 0 stores the DensityWrapper used for the pixel-to-dp conversion, and kind 1 stores the
     * ReceiptDialogUiModel whose fields fill the receipt.
     */
    public final Object payload;
    /**
     * Kind 0 stores the base Modifier of the badge, and kind 1 stores the click callback passed to
     * ReceiptContent, whatever the field name says.
     */
    public final Object modifier;
    /**
     * Kind 0 stores the label put into the semantics block, and kind 1 stores the second reference
     * captured by the constraint block.
     */
    public final Object label;

    public StyledComposeLambda(CounterUiModel source, String text, CounterUiModel style, DensityWrapper density, Modifier modifier, String label) {
        this.kind = 0;
        this.source = source;
        this.text = text;
        this.style = style;
        this.payload = density;
        this.modifier = modifier;
        this.label = label;
    }

    public StyledComposeLambda(ConstraintLayoutScope scope, ConstrainedLayoutReference styleRef, ConstrainedLayoutReference textRef, ConstrainedLayoutReference labelRef, ReceiptDialogUiModel receiptDialogUiModel, Function0 onClick) {
        this.kind = 1;
        this.source = scope;
        this.style = styleRef;
        this.text = textRef;
        this.label = labelRef;
        this.payload = receiptDialogUiModel;
        this.modifier = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Object modifierValue = this.modifier;
        Object payloadValue = this.payload;
        Object sourceValue = this.source;
        Object styleValue = this.style;
        // rememberedValue returns this sentinel while a slot is still empty, and each cache below
        // recomputes its value when it sees it.
        Object composeState = ComposeSentinels.EMPTY;
        Object labelValue = this.label;
        Object textValue = this.text;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Low two bits equal to 2 mean the caller reports no changed input. Only then, and
                // only if the composer is skipping, is the whole body skipped through
                // skipToGroupEnd.
                if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // Style ordinals 0 and 1 each pick a background and text color pair inside
                    // their own replace group, and any other ordinal throws through
                    // throwNoWhenBranch.
                    int ordinal = ((CounterUiModel) sourceValue).style.ordinal();
                    Pair pair;
                    if (ordinal == 0) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        // Each branch opens a replace group with its own key and closes it before
                        // moving on, so the group starts and ends stay balanced on every path.
                        composerImpl.startReplaceGroup(-436765290);
                        pair = new Pair(new ColorValue(ColorTheme.colorResource(composerImpl, 2131099668)), new ColorValue(ColorTheme.colorResource(composerImpl, 2131099747)));
                        composerImpl.endReplaceGroup();
                    } else if (ordinal != 1) {
                        throw CommonHelpers.throwNoWhenBranch(-436766661, (ComposerImpl) composer, false);
                    } else {
                        ComposerImpl composerImpl2 = (ComposerImpl) composer;
                        composerImpl2.startReplaceGroup(-436761861);
                        pair = new Pair(new ColorValue(ColorTheme.colorResource(composerImpl2, 2131099705)), new ColorValue(ColorTheme.colorResource(composerImpl2, 2131099751)));
                        composerImpl2.endReplaceGroup();
                    }
                    // The first color of the pair is the badge background and the second is the
                    // text color.
                    long background = ((ColorValue) pair.getFirst()).value;
                    long textColor = ((ColorValue) pair.getSecond()).value;
                    String text = (String) textValue;
                    Modifier modifier = (Modifier) modifierValue;
                    String label = (String) labelValue;
                    CounterUiModel counterUiModel = (CounterUiModel) styleValue;
                    // Only text of exactly one character is measured, so that it can give a
                    // minimum width. Empty or longer text takes the else branch and keeps only the
                    // fixed size.
                    if (text.length() == 1) {
                        ComposerImpl composerImpl3 = (ComposerImpl) composer;
                        composerImpl3.startReplaceGroup(-654562320);
                        TextMeasurer textMeasurer = TextMeasurerHelperKt.rememberTextMeasurer(0, composerImpl3, 0, 1);
                        TextStyle textStyle = ViewUtils.toTextStyle(AppUtils.typography(composerImpl3));
                        composerImpl3.startReplaceGroup(-436753198);
                        // The measurement is cached, and it is redone only when text or textStyle
                        // changed or when the slot is still empty.
                        boolean textChanged = composerImpl3.changed(text) | composerImpl3.changed(textStyle);
                        Object measured = composerImpl3.rememberedValue();
                        if (textChanged || measured == composeState) {
                            measured = TextMeasurer.measure(textMeasurer, text, textStyle, 0L, 1020);
                            composerImpl3.updateRememberedValue(measured);
                        }
                        TextMeasureResult textMeasureResult = (TextMeasureResult) measured;
                        composerImpl3.endReplaceGroup();
                        composerImpl3.startReplaceGroup(-436749958);
                        Density density = (DensityWrapper) payloadValue;
                        // The minimum width is cached on the density, the counter size and the
                        // measured size, and a change in any of them recomputes it.
                        boolean sizeChanged = composerImpl3.changed(density) | composerImpl3.changed(counterUiModel.size) | composerImpl3.changed(textMeasureResult.size);
                        Object minWidthValue = composerImpl3.rememberedValue();
                        CounterSize counterSize = counterUiModel.size;
                        if (sizeChanged || minWidthValue == composeState) {
                            // The packed size keeps the width in its high 32 bits and the height
                            // in its low 32 bits. For example, a 20 by 28 px glyph with dimension
                            // 24 gives max(28, max(20, 24)) = 28 px, which toDp then converts.
                            long layoutSize = textMeasureResult.size;
                            // The larger of the measured text width, height and the counter size
                            minWidthValue = new Dp(density.toDp(Math.max((int) (layoutSize & 4294967295L), Math.max((int) (layoutSize >> 32), counterSize.dimension))));
                            composerImpl3.updateRememberedValue(minWidthValue);
                        }
                        float minWidth = ((Dp) minWidthValue).value;
                        composerImpl3.endReplaceGroup();
                        // A 50 percent corner on all four corners gives a pill or circle shape,
                        // and the border, the clip and the background all share it.
                        CornerSize corner = CornerSizeKt.CornerSize(50);
                        RoundedCornerShape spec = new RoundedCornerShape(corner, corner, corner, corner);
                        // The border uses a stroke of 1 in a color resource and is applied before
                        // the clip, with both taking the same shape.
                        Modifier clipped = ClipKt.clip(androidx.compose.foundation.layout.b_2.h(BorderModifiers.border(modifier, 1, ColorTheme.colorResource(composerImpl3, 2131099748), spec), 1), spec);
                        float sizeDp = counterSize.dimension;
                        Modifier sized = androidx.compose.foundation.layout.c_2.a(clipped, sizeDp, sizeDp);
                        // This chain differs from the else branch only in that it also applies
                        // minWidth to the sized modifier before the background.
                        Modifier padded = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(sized, minWidth), background, spec), PrimitiveResources_androidKt.dimensionResource(2131165276, composerImpl3, 0), 0.0f, 2);
                        composerImpl3.startReplaceGroup(-436730503);
                        // The semantics block is rebuilt only when label changes, so an unchanged
                        // label reuses the same instance across recompositions.
                        boolean labelChanged = composerImpl3.changed(label);
                        Object semanticsBlock = composerImpl3.rememberedValue();
                        if (labelChanged || semanticsBlock == composeState) {
                            semanticsBlock = new ChatMessageFunction(label, 13);
                            composerImpl3.updateRememberedValue(semanticsBlock);
                        }
                        composerImpl3.endReplaceGroup();
                        // Draws the text in the style's text color with the label semantics
                        // attached, without merging descendants.
                        ReaderUtils.ColoredText(text, textColor, SemanticsModifierKt.semantics(padded, false, (Function1) semanticsBlock), composerImpl3, 0);
                        composerImpl3.endReplaceGroup();
                    } else {
                        // Text of any length other than one skips measuring, so the badge gets
                        // only the fixed size from the counter model.
                        ComposerImpl composerImpl4 = (ComposerImpl) composer;
                        composerImpl4.startReplaceGroup(-653604048);
                        CornerSize corner2 = CornerSizeKt.CornerSize(50);
                        RoundedCornerShape spec2 = new RoundedCornerShape(corner2, corner2, corner2, corner2);
                        Modifier clipped2 = ClipKt.clip(androidx.compose.foundation.layout.b_2.h(BorderModifiers.border(modifier, 1, ColorTheme.colorResource(composerImpl4, 2131099748), spec2), 1), spec2);
                        float sizeDp2 = counterUiModel.size.dimension;
                        Modifier sized2 = androidx.compose.foundation.layout.c_2.a(clipped2, sizeDp2, sizeDp2);
                        Modifier padded2 = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.a_2.b(sized2, background, spec2), PrimitiveResources_androidKt.dimensionResource(2131165276, composerImpl4, 0), 0.0f, 2);
                        composerImpl4.startReplaceGroup(-436712487);
                        boolean labelChanged2 = composerImpl4.changed(label);
                        Object semanticsBlock2 = composerImpl4.rememberedValue();
                        if (labelChanged2 || semanticsBlock2 == composeState) {
                            // Uses the same label-keyed caching as the single-character branch,
                            // but builds a ChatMessageFunction of a different kind.
                            semanticsBlock2 = new ChatMessageFunction(label, 14);
                            composerImpl4.updateRememberedValue(semanticsBlock2);
                        }
                        composerImpl4.endReplaceGroup();
                        ReaderUtils.ColoredText(text, textColor, SemanticsModifierKt.semantics(padded2, false, (Function1) semanticsBlock2), composerImpl4, 0);
                        composerImpl4.endReplaceGroup();
                    }
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                // Uses the same skip check as kind 0, reading the flags from the second invoke
                // argument.
                if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    ComposerImpl composerImpl5 = (ComposerImpl) composer2;
                    composerImpl5.startReplaceGroup(-1344303802);
                    Modifier.Companion companion = Modifier.Companion;
                    composerImpl5.startReplaceGroup(-1344310462);
                    ConstrainedLayoutReference anchorRef = (ConstrainedLayoutReference) textValue;
                    ConstrainedLayoutReference endRef = (ConstrainedLayoutReference) labelValue;
                    // The constraint block captures the text and label references and is rebuilt
                    // when either changes. The style reference is the one that gets constrained.
                    boolean refsChanged = composerImpl5.changed(anchorRef) | composerImpl5.changed(endRef);
                    Object constraints = composerImpl5.rememberedValue();
                    if (refsChanged || constraints == composeState) {
                        constraints = new ConstraintAnchorLambda(anchorRef, endRef, 3);
                        composerImpl5.updateRememberedValue(constraints);
                    }
                    composerImpl5.endReplaceGroup();
                    // constrainAs starts from the empty Modifier.Companion, so the receipt's
                    // modifier chain begins with its layout constraints.
                    Modifier constrained = ((ConstraintLayoutScope) sourceValue).constrainAs(companion, (ConstrainedLayoutReference) styleValue, (Function1) constraints);
                    // Shadows are only drawn outside night mode
                    Modifier shadowed = (((Configuration) composerImpl5.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 48) == 32 ? constrained : ShadowModifiers.shadow(ShadowModifiers.shadow(constrained, new ShadowParams(12, 100, AlphaColor.withAlpha(0.04f))), new ShadowParams(-4, 12, AlphaColor.withAlpha(0.04f)));
                    composerImpl5.endReplaceGroup();
                    // The receipt model's status, cell, table, additional info and link cell are
                    // passed as separate arguments, together with the click callback kept in the
                    // modifier field.
                    ReceiptDialogUiModel receiptDialogUiModel = (ReceiptDialogUiModel) payloadValue;
                    BundleUtils.ReceiptContent(shadowed, receiptDialogUiModel.status, receiptDialogUiModel.cell, receiptDialogUiModel.table, receiptDialogUiModel.additionalInfo, receiptDialogUiModel.linkCell, false, (Function0) modifierValue, composerImpl5, 4096, 64);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
