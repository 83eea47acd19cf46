/*
 * Wraps a ConstraintLayout root for view binding. The variant records which layout an instance
 * stands for and is 1 when built through the single-argument constructor or bind.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {

    public final int variant;
    public final ConstraintLayout layout;

    public ConstraintBinding(ConstraintLayout layout, View a, View b, int variant) {
        this.variant = variant;
        this.layout = layout;
    }

    public ConstraintBinding(ConstraintLayout layout) {
        this.variant = 1;
        this.layout = layout;
    }

    /** The binding of a layout whose root is the ConstraintLayout itself (PaymentsMainFragment's header). */
    public static ConstraintBinding bind(View rootView) {
        // The cast is unchecked, so a root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new ConstraintBinding((ConstraintLayout) rootView);
    }

    @Override
    public View getRoot() {
        return layout;
    }
}
