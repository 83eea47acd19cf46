/*
 * Composable body that lays out a full-width FlowRow for a title card. invoke skips when the
 * composer allows it. Otherwise it remembers one semantics lambda and builds a modifier chain from
 * the given modifier, a color resource and dimension resources, one of them bottomPaddingRes. It
 * then hands ComposeContent the variant, model and modification to draw the row's children.
 */
package app.ui2;

import app.chat.mapper.JsObjectMapper;
import app.sheet.ColorTheme;
import app.sheet.UiHelpers;
import app.ui.bridge2.CardVariant;
import app.ui.compose.ComposeContent;
import app.ui.layout2.AlignmentDefaults;
import androidx.compose.foundation.layout.FlowLayoutKt;
import layout.ComposeCalls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.ComposeSentinels;

import androidx.compose.ui.Modifier;

import graphics.AlphaColor;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import ui.model.Modification;
import ui.model.TitleUiModel;

import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardContent implements Function2 {
    public final CardVariant variant;
    public final Modification modification;
    public final TitleUiModel model;
    public final Modifier modifier;
    /**
     * Dimension resource id, resolved through UiHelpers.dpDimension into one of the padding
     * values.
     */
    public final int bottomPaddingRes;

    public CardContent(Modifier modifier2, int i, CardVariant cardVariant, TitleUiModel titleUiModel, Modification modification) {
        this.modifier = modifier2;
        this.bottomPaddingRes = i;
        this.variant = cardVariant;
        this.model = titleUiModel;
        this.modification = modification;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument carries Compose's changed flags. When the low two bits equal 2 and
        // the composer is skipping, the earlier output is kept. For example, flags 6 gives 6 & 3 =
        // 2.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // This group has to be closed by endReplaceGroup before FlowRow runs, or the composer's
        // group nesting is left unbalanced.
        composerImpl2.startReplaceableGroup(-99753045);
        // Lambda is created once and remembered across recompositions
        Object objRememberedValue = composerImpl2.rememberedValue();
        if (objRememberedValue == ComposeSentinels.EMPTY) {
            objRememberedValue = new JsObjectMapper(5);
            composerImpl2.updateRememberedValue(objRememberedValue);
        }
        Function1 function12 = (Function1) objRememberedValue;
        composerImpl2.endReplaceGroup();
        // Modifier chain from inside out: semantics with the remembered lambda and
        // mergeDescendants false, full width at fraction 1.0, a_2.b with a color resource and
        // AlphaColor.DEFAULT, a four-value padding whose last value comes from bottomPaddingRes,
        // then a two-value padding. Row spacing uses another dimension, and the children come from
        // a ComposableLambda wrapping ComposeContent.
        FlowLayoutKt.FlowRow(ComposeCalls.padding(ComposeCalls.padding(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(SemanticsModifierKt.semantics(this.modifier, false, function12), 1.0f), ColorTheme.colorResource(composerImpl2, 2131099676), AlphaColor.DEFAULT), 0.0f, UiHelpers.dpDimension(2131165279, composerImpl2, 0), 0.0f, UiHelpers.dpDimension(this.bottomPaddingRes, composerImpl2, 0)), UiHelpers.dpDimension(2131165198, composerImpl2, 0), 0.0f), AlignmentDefaults.ALIGNMENT, AlignmentDefaults.spacing(UiHelpers.dpDimension(2131165277, composerImpl2, 0)), 0, 0, null, ComposableLambdaKt.composableLambda(composerImpl2, 1645620621, true, new ComposeContent(6, this.variant, this.model, this.modification)), composerImpl2, 1572912, 56);
        return Unit.INSTANCE;
    }
}
