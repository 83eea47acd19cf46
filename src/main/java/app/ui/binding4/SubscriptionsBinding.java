/*
 * Binds the subscriptions screen: the constructor looks up thirteen views, twelve of them by id,
 * and hands the views to SubscriptionsBindingBase with a SwipeRefreshLayout as root. No data is
 * bound. setVariable stores nothing, and executeBindings only clears the dirty bit set by the
 * constructor or by invalidateAll. inflate() creates the binding through the library's default
 * component.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.PcmWidget;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget;

public final class SubscriptionsBinding extends SubscriptionsBindingBase {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to a bindings slot from 1 to 12. The constructor reads the slots by
        // index, so this table decides which view each base field gets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363502, 1);
        sViewsWithIds.put(2131363669, 2);
        sViewsWithIds.put(2131363668, 3);
        sViewsWithIds.put(2131363038, 4);
        sViewsWithIds.put(2131363925, 5);
        sViewsWithIds.put(2131362134, 6);
        sViewsWithIds.put(2131363279, 7);
        sViewsWithIds.put(2131363400, 8);
        sViewsWithIds.put(2131363843, 9);
        sViewsWithIds.put(2131363039, 10);
        sViewsWithIds.put(2131363374, 11);
        sViewsWithIds.put(2131363373, 12);
    }
    public long mDirtyFlags = -1L;
    public SubscriptionsBinding(View root) {
        // Thirteen slots: slot 0 is the root and slots 1 to 12 come from the id table.
        this(root, ViewDataBinding.mapBindings(null, root, 13, null, sViewsWithIds));
    }
    private SubscriptionsBinding(View root, Object[] bindings) {
        // The argument order must match the base constructor's parameters. For example, slot 6
        // becomes button, and slot 0, the root, becomes swipeRefresh.
        super(root
            , (Button) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[10]
            , (NestedScrollView) bindings[7]
            , (PcmWidget) bindings[8]
            , (ProgressBar) bindings[1]
            , (SearchButton) bindings[3]
            , (FrameLayout) bindings[2]
            , (SubscriptionsWidget) bindings[9]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[5]
        );
        this.swipeRefresh.setTag(null);

        setRootTag(root);
        synchronized(this) {
            // One bit is enough, because the pass has nothing to rebind beyond clearing it.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing anything.
        return true;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole bind, which makes hasPendingBindings false again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only schedules another empty pass, since there are no bound values to recompute.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Inflates payments_subscriptions_fragment; the mapper builds this binding from its tag.
    public static SubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SubscriptionsBinding>inflateInternal(inflater, R.layout.payments_subscriptions_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
