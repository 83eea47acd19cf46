/*
 * Composable content lambda that renders an account's data items through
 * AccountViews.renderDataItems. The constructor captures the account, the item list, the enabled
 * and visible flags and the two callbacks. When Compose calls invoke with a Composer and an
 * Integer, these captured values are forwarded unchanged.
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

public final class DialogInvoker implements Function2 {
    public final boolean enabled;
    public final Function0 onAction;
    public final Function1 onSelect;
    public final AlipayAccount source;
    public final List items;
    public final boolean visible;

    public DialogInvoker(AlipayAccount account, List items, boolean enabled, Function0 onAction, Function1 onSelect, boolean visible, int flags) {
        this.source = account;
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
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Function1 onSelect = this.onSelect;
        boolean visible = this.visible;
        // Modifier.Companion is the empty modifier, so no layout modifiers are added here;
        // SheetInvoker is the variant that passes a caller-chosen Modifier instead. The changed
        // flags come from updateChangedFlags(1), not from the incoming Integer.
        AccountViews.renderDataItems(source, modifierCompanion, this.items, this.enabled, this.onAction, onSelect, visible, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
