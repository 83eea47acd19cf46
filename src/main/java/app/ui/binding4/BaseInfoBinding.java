package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.c_2;

import app.form2.SelectListItem;
import app.parcel.factory.Tagged;

/**
 * Holds the info views plus two mutable state fields, viewState and model, which are not touched
 * in this class.
 */
public abstract class BaseInfoBinding extends c_2 {
    
    public final TextView headerText;
    public final ConstraintLayout containerLayout;
    public final View dividerView;
    public final TextView subtitleText;
    public Tagged viewState;
    public SelectListItem model;
    
    public BaseInfoBinding(View rootView, TextView headerText, ConstraintLayout containerLayout, View dividerView, TextView subtitleText) {
        // The 0 is passed unchanged to the c_2 constructor, as in the other holders here.
        super( 0, rootView, null );
        this.headerText = headerText;
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
    }
}
