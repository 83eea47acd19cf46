/*
 * Data-binding base for the common alert dialog layout that keeps its container LinearLayout and
 * its title and message TextViews as final fields; subclasses pass in the views already found in
 * the inflated root.
 */
package ui.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCommonAlertDialogBinding extends ViewDataBinding {

    public static final int FLAGS;

    public final LinearLayout container;
    public final TextView titleView;
    public final TextView messageView;

    static {
        FLAGS = 0;
    }

    public AbstractCommonAlertDialogBinding(View root, LinearLayout container, TextView titleView, TextView messageView) {
        // A null binding component and a local field count of 0 mean this binding observes no
        // fields, which is why the subclass onFieldChange always returns false.
        super(null, root, 0);

        this.container = container;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
