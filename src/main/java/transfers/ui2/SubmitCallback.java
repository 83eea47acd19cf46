/*
 * Adapts a tab-selection event to Function1. It captures the tabs view, the target account, two
 * listeners and three callbacks, then passes them all with the selected tab to the static
 * TransferTabsView.onTabSelected.
 */
package transfers.ui2;

import kotlin.jvm.functions.Function1;

import app.transfer.model3.TargetAccount;

public final class SubmitCallback implements Function1 {

    public final WidgetCallbackInvoker accountCallback;
    public final WidgetCallbackInvoker cardCallback;
    public final Function1 tabCallback;
    public final VectorWidgetListener accountListener;
    public final VectorWidgetListener cardListener;
    public final TargetAccount account;
    public final TransferTabsView tabsView;

    public SubmitCallback(TransferTabsView tabsView, TargetAccount account, VectorWidgetListener accountListener, WidgetCallbackInvoker accountCallback, VectorWidgetListener cardListener, Function1 tabCallback, WidgetCallbackInvoker cardCallback) {
        this.tabsView = tabsView;
        this.account = account;
        this.accountListener = accountListener;
        this.accountCallback = accountCallback;
        this.cardListener = cardListener;
        this.tabCallback = tabCallback;
        this.cardCallback = cardCallback;
    }

    @Override
    public final Object invoke(Object tab) {
        // The argument is cast to String, so a tab of another type throws ClassCastException,
        // while null passes through. Whatever onTabSelected returns becomes this function's
        // result.
        return TransferTabsView.onTabSelected(tabsView, account, accountListener, accountCallback, cardListener, tabCallback, cardCallback, (String) tab);
    }
}
