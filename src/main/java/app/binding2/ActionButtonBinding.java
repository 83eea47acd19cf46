package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model16.SummaryModel;
import app.transfers.history.ActionRunner;

/**
 * The binding of layout action_button (the transfers bump-error screen, TransfersBumpErrorFragment):
 * a summary text and one button whose click goes to the screen's ActionRunner.
 * ActionButtonBindingImpl holds the views and the binding logic.
 */
public abstract class ActionButtonBinding extends ViewDataBinding {

    protected ActionButtonBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setSummary(SummaryModel summary);

    public abstract void setClickHandler(ActionRunner clickHandler);
}
