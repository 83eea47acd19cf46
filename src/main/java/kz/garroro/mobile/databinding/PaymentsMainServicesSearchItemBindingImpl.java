package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct;

/**
 * The search row on top of a services list: a tap asks the act to open the payments search.
 */
public class PaymentsMainServicesSearchItemBindingImpl extends ViewDataBinding {

    @Nullable
    private SearchItemAct mAct;

    public PaymentsMainServicesSearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        root.setOnClickListener(view -> {
            if (mAct != null) {
                mAct.onWillSearch();
            }
        });
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is act, as BindingViewHolder sets it; the row has no obj.
        if (1 == variableId) {
            mAct = (SearchItemAct) variable;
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
    }
}
