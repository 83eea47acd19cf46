/*
 * One TabLayout listener shared by several screens, where type picks both the class that target is
 * cast to and what a tab selection does. Depending on type, a selection forwards the tab text to a
 * widget callback, reports transfer or payment tab changes to their flows, or moves a ViewPager or
 * ViewPager2 to the tab's position. Unselect and reselect events take no action. The target must
 * match the class its type expects, or the cast in onTabSelected throws ClassCastException.
 */
package app.ui.widgets;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.account2.AccountType;
import app.account2.PaymentMainFragment;
import app.flow.async.BaseActivity;
import app.flow.base.FlowDelegate;
import app.di4.ComponentHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import loading.ListState;
import app.region.select.PaymentsMainFragment;
import com.google.android.material.tabs.TabLayout;
import app.transfer8.ConnectionInfo;
import transfers2.TransferTabsFragment;

import kz.garroro.mobile.view.widgets.CommonTabSwitcherWidget;
import kz.garroro.mobile.payments.flow.PaymentMainFlow;
import kz.garroro.mobile.transfers.flow.TransferFlow;
import kz.garroro.mobile.transfers.process.views.CurrencySwitcherWidget;

public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    /**
     * Picks the branch in onTabSelected: 0 is the tab switcher widget, 1 transfer tabs, 2 the
     * currency switcher, 3 PaymentMainFragment, 4 ViewPager and 5 ViewPager2; any other value is
     * treated as PaymentsMainFragment.
     */
    public final int type;
    /**
     * Object the chosen branch casts and acts on; its class is not checked before the cast.
     */
    public final Object target;

    public TabSwitchListener(Object listener, int type) {
        this.type = type;
        target = listener;
    }

    private final void onSwitcherTabUnselected(TabLayout.Tab tab) {}

    private final void onTransfersTabUnselected(TabLayout.Tab tab) {}

    private final void onCurrencyTabUnselected(TabLayout.Tab tab) {}

    private final void onPaymentMainTabUnselected(TabLayout.Tab tab) {}

    private final void onViewPagerTabUnselected(TabLayout.Tab tab) {}

    private final void onViewPager2TabUnselected(TabLayout.Tab tab) {}

    private final void onPaymentsTabUnselected(TabLayout.Tab tab) {}

    private final void onSwitcherTabReselected(TabLayout.Tab tab) {}

    private final void onTransfersTabReselected(TabLayout.Tab tab) {}

    private final void onCurrencyTabReselected(TabLayout.Tab tab) {}

    private final void onPaymentMainTabReselected(TabLayout.Tab tab) {}

    private final void onViewPagerTabReselected(TabLayout.Tab tab) {}

    private final void onViewPager2TabReselected(TabLayout.Tab tab) {}

    private final void onPaymentsTabReselected(TabLayout.Tab tab) {}

    /**
     * Reads type but does nothing else, so unselect events have no effect.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        int type = this.type;
    }

    /**
     * Reselecting the current tab likewise has no effect.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        int type = this.type;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Function1<String, Unit> callback;
        switch (type) {
            case 0 -> {
                CommonTabSwitcherWidget widget = (CommonTabSwitcherWidget) target;
                // silent lets the widget change the tab from code without calling back; a
                // tab with no text is skipped.
                if (!(widget.silent)) {
                    CharSequence charSequence = tab.getText();
                    // Nothing is sent when the tab has no text or the widget has no callback set.
                    if (charSequence != null && (callback =
                            widget.getSwitchCallback()) != null) {
                        callback.invoke(charSequence.toString());
                    }
                }
            }
            case 1 -> {
                // Position 0 selects transfers and position 1 selects history; any other position
                // changes nothing.
                Integer n = tab.getPosition();
                TransferTabsFragment transfersFragment = (TransferTabsFragment) target;
                ConnectionInfo info;
                if (n == 0) {
                    info = ConnectionInfo.MAIN;
                    // tabName is set before the flow is notified, so the flow sees the new tab
                    // name.
                    transfersFragment.tabName = "transfers";

                    BaseActivity baseActivity = transfersFragment.getBaseActivity();
                    if (baseActivity != null) {
                        // Applied only on the transfers tab, and only when getBaseActivity returns
                        // non-null.
                        baseActivity.applySecureFlag(null, null);
                    }

                    TransferFlow flow = (TransferFlow) transfersFragment.getFlow();
                    if (flow != null) {
                        flow.onTabSelected(info);
                    }
                } else {
                    if (n == 1) {
                        info = ConnectionInfo.HISTORY;

                        transfersFragment.tabName = "history";

                        TransferFlow flow = (TransferFlow) transfersFragment.getFlow();

                        if (flow != null) {
                            flow.onTabSelected(info);
                        }

                        // Switching to history also consults the shared history repository from
                        // the component holder.
                        ListState listState = ComponentHolder.getComponent().getHistoryRepository();

                        // load runs only when the loaded flag is set; with it clear, selecting
                        // history does not call load.
                        if (listState.loaded) {
                            listState.load();
                        }
                    }
                }
            }
            case 2 -> {
                CurrencySwitcherWidget currencySwitcherWidget = (CurrencySwitcherWidget) target;

                // While ignoreSelection is set, selections are not reported; otherwise null tab
                // text is passed on as null, where type 0 skips it.
                if (!currencySwitcherWidget.ignoreSelection) {
                    Function1<String, Unit> callback3 =
                            currencySwitcherWidget.getCurrencySwitchCallback();
                    if (callback3 != null) {
                        CharSequence cc = tab.getText();
                        callback3.invoke(cc != null ? cc.toString() : null);
                    }

                }
            }
            case 3 -> {
                AccountType accType;
                int n = tab.getPosition();
                // Maps position 0 to CATEGORIES, 1 to SUBSCRIPTION and 2 to HISTORY; any other
                // position also gives SUBSCRIPTION, so position 4 acts like position 1.
                switch (n) {
                    case 1 -> accType = AccountType.SUBSCRIPTION;
                    case 2 -> accType = AccountType.HISTORY;
                    case 0 -> {
                        accType = AccountType.CATEGORIES;
                    }
                    default -> {
                        accType = AccountType.SUBSCRIPTION;
                    }

                }
                PaymentMainFragment paymentMainFragment = (PaymentMainFragment) target;
                PaymentMainFlow mainFlow =
                        paymentMainFragment.getFlow();
                if (mainFlow != null) {
                    // The flow gets the new type together with the previous targetTab, so
                    // targetTab may be updated only after this call.
                    mainFlow.onTabSelected(accType, paymentMainFragment.targetTab);
                }
                // Stored even when there is no flow, so the next selection is compared against
                // this tab.
                paymentMainFragment.targetTab = accType;

            }
            case 4 -> {
                int n = tab.getPosition();
                ((ViewPager) target).setCurrentItem(n);
            }
            case 5 -> {
                // Tab index is used directly as page index, e.g. the third tab (position 2) shows
                // page 2.
                int n = tab.getPosition();
                ((ViewPager2) target).setCurrentItem(n, true);
            }
            // Same position mapping and targetTab ordering as type 3, applied to
            // PaymentsMainFragment.
            default -> {
                AccountType accType;
                int n = tab.getPosition();

                switch (n) {
                    case 1 -> accType = AccountType.SUBSCRIPTION;
                    case 2 -> accType = AccountType.HISTORY;
                    case 0 -> {
                        accType = AccountType.CATEGORIES;
                    }
                    default -> {
                        accType = AccountType.SUBSCRIPTION;
                    }

                }
                PaymentsMainFragment paymentMainFragment = (PaymentsMainFragment) target;
                PaymentMainFlow mainFlow =
                        paymentMainFragment.getFlow();
                if (mainFlow != null) {
                    mainFlow.onTabSelected(accType, paymentMainFragment.targetTab);
                }
                paymentMainFragment.targetTab = accType;

            }
        };
    }

}
