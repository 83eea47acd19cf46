package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder whose single bound view is a root LinearLayout, passed straight through the
 * constructor and kept in a final field.
 */
public abstract class BaseStubBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final LinearLayout rootLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseStubBinding( View rootView, LinearLayout rootLayout ) {
        super(null, rootView, 0);
        this.rootLayout = rootLayout;
    }
}
