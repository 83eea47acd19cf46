package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.form2.SelectListItem;
import app.parcel.factory.Tagged;

/**
 * Abstract holder for an info layout with four final views. It also has two mutable fields,
 * viewState and model, which the constructor does not set. Unlike the other holders here it
 * declares no DEFAULT_FLAGS.
 */
public abstract class BaseInfoBinding extends ViewDataBinding {
    
    public final TextView headerText;
    public final ConstraintLayout containerLayout;
    public final View dividerView;
    public final TextView subtitleText;
    /**
     * Both this field and model stay null until something outside the constructor assigns them.
     */
    public Tagged viewState;
    public SelectListItem model;
    
    public BaseInfoBinding(View rootView, TextView headerText, ConstraintLayout containerLayout, View dividerView, TextView subtitleText) {
        // The 0 is passed unchanged to the ViewDataBinding constructor, as in the other holders here.
        super(null, rootView, 0);
        this.headerText = headerText;
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
    }
}
