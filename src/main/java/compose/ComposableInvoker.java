/*
 * Packs the arguments of one of six composable calls into shared fields and replays that call when
 * Compose invokes it with a Composer and an integer. Kind picks the composable, and invoke casts
 * dataA, dataB, callback, flagsA and flagsB back according to a kind-specific layout. Two
 * constructors take kind from the caller, while the other two fix it at 1 or 2.
 */
package compose;

import app.context.ContextUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.model2.AppBarStyle;

import functions.ClickCallback;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.Modifier;

import app.ui.models.InformerIcon;

import app.lambda2.BadgeConverter;

import app.sheet.CardComponents;

import app.model.badge.BadgeModel;

import app.account.Account2;

import app.card.CardModel;

import app.accessibility.AccessibilityCompat;

import app.ui.dialog.UiHelpers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    /**
     * Depending on kind, holds either the value turned into the changed flags or the extra int
     * passed to the composable; see the case that reads it.
     */
    public final int flagsA;
    public final int flagsB;
    public final Object dataA;
    public final Object dataB;
    public final Object callback;
    /**
     * In invoke, 0 to 4 pick their own cases and any other value picks the app card case.
     */
    public final int kind;

    /**
     * Puts the modifier in dataB, the second argument in dataA, the third in callback and the ints
     * in flagsA then flagsB. This is the layout that cases 0, 3, 4 and the default read.
     */
    public ComposableInvoker(Modifier modifier, Object innerContent, Object textStyle, int containerColor, int background, int kind) {
        this.kind = kind;
        this.dataB = modifier;
        this.dataA = innerContent;
        this.callback = textStyle;
        this.flagsA = containerColor;
        this.flagsB = background;
    }

    /**
     * Same slots as the constructor above, but takes the dataA value before the modifier.
     */
    public ComposableInvoker(Object card, Modifier modifier, ClickCallback onClicked, int background, int size, int kind) {
        this.kind = kind;
        this.dataA = card;
        this.dataB = modifier;
        this.callback = onClicked;
        this.flagsA = background;
        this.flagsB = size;
    }

    /**
     * Fixes kind 1: style in dataA, the int passed to showActionButton in flagsA, label in dataB,
     * click callback in callback, and the source of the changed flags in flagsB.
     */
    public ComposableInvoker(AppBarStyle textStyle, int containerColor, String left, Function0 text, int iconLeft) {
        this.kind = 1;
        this.dataA = textStyle;
        this.flagsA = containerColor;
        this.dataB = left;
        this.callback = text;
        this.flagsB = iconLeft;
    }

    /**
     * Fixes kind 2: text in dataA, icon in callback, modifier in dataB, the int passed to Informer
     * in flagsA, and the source of the changed flags in flagsB.
     */
    public ComposableInvoker(String description, InformerIcon contentDescription, Modifier modifier, int size, int iconLeft) {
        this.kind = 2;
        this.dataA = description;
        this.callback = contentDescription;
        this.dataB = modifier;
        this.flagsA = size;
        this.flagsB = iconLeft;
    }

    /**
     * The second argument is only unboxed. A slot holding the wrong type for kind fails here with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                // ORing with 1 sets bit 0 before updateChangedFlags, so flagsA 6 is passed as 7.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
                ComposableLambda content = (ComposableLambda) this.callback;
                int flags = this.flagsB;
                CardComponents.OptionalBadge((BadgeModel) this.dataA, (Modifier) this.dataB, content, $composer, $changed, flags);
                return Unit.INSTANCE;
            }
            // Kind 1 swaps the int roles: flagsB feeds the changed flags, and flagsA becomes
            // showActionButton's second argument.
            case 1: {
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsB | 1);
                String label = (String) this.dataB;
                Function0 onClick = (Function0) this.callback;
                UiHelpers.showActionButton((AppBarStyle) this.dataA, this.flagsA, label, onClick, $composer, $changed);
                return Unit.INSTANCE;
            }
            // Kind 2 also takes the changed flags from flagsB and hands flagsA to Informer.
            case 2: {
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsB | 1);
                Modifier modifier = (Modifier) this.dataB;
                int flags = this.flagsA;
                AccessibilityCompat.Informer((String) this.dataA, (InformerIcon) this.callback, modifier, flags, $composer, $changed);
                return Unit.INSTANCE;
            }
            // Kind 3 renders a list whose item callback takes one argument.
            case 3: {
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
                Function1 onItemClick = (Function1) this.callback;
                int flags = this.flagsB;
                ContextUtils.ListContent((List) this.dataA, (Modifier) this.dataB, onItemClick, $composer, $changed, flags);
                return Unit.INSTANCE;
            }
            // Kind 4 reads callback as a boxed Integer icon and takes the changed flags from
            // flagsB.
            case 4: {
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsB | 1);
                Integer icon = (Integer) this.callback;
                int flags = this.flagsA;
                app.lambda2.BadgeConverterKt.BadgeImage((Modifier) this.dataB, (String) this.dataA, icon, flags, $composer, $changed);
                return Unit.INSTANCE;
            }
            // Every kind outside 0 to 4 lands here and renders an app card.
            default: {
                Composer $composer = (Composer) object;
                ((Integer) object2).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
                Function0 onClick = (Function0) this.callback;
                int flags = this.flagsB;
                Account2.appCard((Modifier) this.dataB, (CardModel) this.dataA, onClick, $composer, $changed, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
