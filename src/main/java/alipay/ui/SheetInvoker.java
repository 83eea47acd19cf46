/*
 * Composable content lambda that, like DialogInvoker, renders an account's data items through
 * AccountViews.renderDataItems. Instead of the empty modifier it passes a caller-supplied
 * Modifier. invoke casts its first argument to the Composer and forwards the captured account,
 * modifier, items, flags and callbacks unchanged.
 */
package alipay.ui;

import java.util.List;

import alipay.model.AlipayAccount;

import masking.AccountViews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetInvoker implements Function2 {
    public final boolean enabled;
    public final Function0 onAction;
    public final Function1 onSelect;
    public final AlipayAccount source;
    public final List items;
    public final Modifier style;
    public final boolean visible;

    public SheetInvoker(AlipayAccount account, Modifier modifier, List items, boolean enabled, Function0 onAction, Function1 onSelect, boolean visible, int flags) {
        this.source = account;
        // The Modifier is stored exactly as given, with no default substituted, and reaches
        // renderDataItems as is.
        this.style = modifier;
        this.items = items;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AlipayAccount source = this.source;
        Modifier modifier = this.style;
        Function1 onSelect = this.onSelect;
        boolean visible = this.visible;
        // The changed-flags argument is the result of updateChangedFlags(1), so the incoming
        // Integer is unboxed but never reaches renderDataItems.
        AccountViews.renderDataItems(source, modifier, this.items, this.enabled, this.onAction, onSelect, visible, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
