package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemAct;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterItemObj;

/**
 * The filter row on top of the payment history lists: a title shown only while a filter is set,
 * the filter's description in its color, and a tap that asks the act to open the filter.
 */
public class PaymentsMainHistoryFilterBindingImpl extends ViewDataBinding {

    @NonNull
    private final TextView filterTitle;
    @NonNull
    private final TextView filterDescription;
    @Nullable
    private HistoryFilterItemObj mObj;
    @Nullable
    private HistoryFilterItemAct mAct;
    private boolean dirty = true;

    public PaymentsMainHistoryFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        filterTitle = root.findViewById(R.id.filter_title);
        filterDescription = root.findViewById(R.id.filter_description);
        setRootTag(root);
        root.setOnClickListener(view -> {
            if (mAct != null) {
                mAct.onFilterClick();
            }
        });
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
        // Id 1 is act and id 2 is obj, as BindingViewHolder sets them.
        if (1 == variableId) {
            mAct = (HistoryFilterItemAct) variable;
        } else if (2 == variableId) {
            mObj = (HistoryFilterItemObj) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (mObj != null) {
            filterTitle.setVisibility(mObj.getTitleVisibility());
            filterDescription.setText(mObj.getDescription());
            filterDescription.setTextColor(mObj.getDescriptionColor());
        }
    }
}
