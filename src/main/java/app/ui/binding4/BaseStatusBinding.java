package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder whose single bound view is a root LinearLayout. StatusBinding passes that view
 * straight in rather than taking it from a mapped array.
 */
public abstract class BaseStatusBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final LinearLayout rootLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseStatusBinding( View rootView, LinearLayout rootLayout ) {
        super(null, rootView, 0);
        this.rootLayout = rootLayout;
    }
}
