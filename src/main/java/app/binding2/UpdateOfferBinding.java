package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model16.SummaryModel;
import app.transfers.history.ActionRunner;

/**
 * The binding of the transfers' app-update offer screen (OfferedFragment): a title, a subtitle and one
 * button whose click goes to the screen's ActionRunner. ActionButtonBindingImpl2 holds the views
 * (root LinearLayout, two texts, the button) and the binding logic.
 */
public abstract class UpdateOfferBinding extends ViewDataBinding {

    protected UpdateOfferBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setSummary(SummaryModel summary);

    public abstract void setClickHandler(ActionRunner clickHandler);

    // Inflates transfers_update_app_view, the layout with the views ActionButtonBindingImpl2 binds.
    public static UpdateOfferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UpdateOfferBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_update_app_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
