package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a layout whose only bound view is a root LinearLayout, kept in a final
 * field. LinearBinding fills it from slot 0 of its mapped views.
 */
public abstract class BaseLinearBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final LinearLayout rootLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseLinearBinding( View rootView, LinearLayout rootLayout ) {
        super(null, rootView, 0);
        this.rootLayout = rootLayout;
    }
}
