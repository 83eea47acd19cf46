/*
 * Holds a header layout's root ConstraintLayout and one TextView, and offers a static inflate that
 * builds the binding from a layout resource.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final ConstraintLayout rootLayout;

    public final TextView InfoRowView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public HeaderBinding(View view, ConstraintLayout rootLayout, TextView infoRowView) {
        // Passes zero observed local fields, so nothing is watched for changes.
        super(null, view, 0);
        this.rootLayout = rootLayout;
        this.InfoRowView = infoRowView;
    }

    // Inflates cvv_explain_popup_dialog (the CVV explanation popup), the layout the transfers binder mapper builds this binding for.
    public static HeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
        // returns the binding cast to HeaderBinding.
        return androidx.databinding.ViewDataBinding.<HeaderBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.cvv_explain_popup_dialog, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
