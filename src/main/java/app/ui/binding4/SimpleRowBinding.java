/*
 * Abstract base that holds a row's root LinearLayout and its label TextView, both set once by the
 * subclass's constructor.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SimpleRowBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final LinearLayout rootLayout;
    public final TextView labelView;

    static {
        DEFAULT_VALUE = 0;
    }

    public SimpleRowBinding(View root, LinearLayout rootLayout, TextView labelView) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }
}
