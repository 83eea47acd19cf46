package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A row of an icon and two views on a ConstraintLayout root; the variant says which layout it was
 * bound from (1: icon, text and a third view; 16: icon, skeleton and text).
 */
public final class IconLabelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final View secondView;
    public final View thirdView;
    public final int variant;

    public IconLabelBinding(ConstraintLayout rootView, ImageView icon, View secondView, View thirdView, int variant) {
        this.rootView = rootView;
        this.icon = icon;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
