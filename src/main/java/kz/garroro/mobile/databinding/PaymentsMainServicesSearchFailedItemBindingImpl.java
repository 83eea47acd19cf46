/*
 * Binds a single TextView row. Setting obj stores it and schedules a rebind, and executeBindings
 * writes either the failure text or a nothing-found text carrying the search text.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.AbstractSearchFragment;

/**
 * The payments search row saying the search found nothing for the text (or failed).
 */
public class PaymentsMainServicesSearchFailedItemBindingImpl extends ViewDataBinding {

    @NonNull
    private final TextView text;
    @Nullable
    private SearchFailedObj mObj;
    /**
     * Starts true, so hasPendingBindings reports work before the first bind.
     */
    private boolean dirty = true;

    public PaymentsMainServicesSearchFailedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root is itself the label; the cast throws if it is any other view.
        text = (TextView) root;
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is obj, as BindingViewHolder sets it; the row has no act.
        if (2 == variableId) {
            mObj = (SearchFailedObj) variable;
            invalidateAll();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so an obj set during binding marks the binding dirty again.
        dirty = false;
        if (mObj != null) {
            // Only FAILED picks the failure string. Any other status, null included, takes the
            // nothing-found string with getSearchText passed as its format argument.
            text.setText(mObj.getStatus() == AbstractSearchFragment.Status.FAILED
                    ? text.getResources().getString(R.string.paymain_search_failed)
                    : text.getResources().getString(R.string.paymain_search_nothing_found, mObj.getSearchText()));
        }
    }
}
